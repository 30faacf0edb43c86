/*
 * Builds a bare ListView in code, fetches the game rates with the stored token, and shows one text
 * line per rate once the answer arrives.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataGameRates;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import java.util.ArrayList;
import java.util.List;

/** The game rates, one line per game type. */
public class GameValuesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no layout file. The list itself is the content view, and the callback fills it
        // later.
        ListView listView = new ListView(this);
        setContentView(listView);
        ApiClass.getClient().GameRates(SharPrefClass.getLoginToken(this)).enqueue(new ApiCallback<DataGameRates>(this) {
            @Override
            public void onData(DataGameRates body) {
                List<String> lines = new ArrayList<>();
                // Each rate reads name, colon, rate, so a name Single with rate 10 shows as Single
                // : 10. The server's order is kept.
                for (DataGameRates.Data rate : body.getData()) {
                    lines.add(rate.getName() + " : " + rate.getRate());
                }
                listView.setAdapter(new ArrayAdapter<>(GameValuesActivity.this, android.R.layout.simple_list_item_1, lines));
            }
        });
    }
}
