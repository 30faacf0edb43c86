package com.valnemex.matkaapp.activityclass;

import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;

import retrofit2.Call;

/** The amount screen of AddCoinActivity, sending a withdrawal instead. */
public class TakeOutActivity extends AddCoinActivity {

    @Override
    protected Call<DataProfileStatus> send(String token, String amount) {
        return ApiClass.getClient().Withdraw(token, amount);
    }
}
