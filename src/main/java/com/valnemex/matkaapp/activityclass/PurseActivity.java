/*
 * Fetches the wallet history with the stored token and shows its statement through a PurseAdapter.
 * The adapter receives the current balance before it is attached to the list.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.PurseAdapter;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataWalletHistory;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

/** The wallet statement, newest first, with the balance before and after each entry. */
public class PurseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiClass.getClient().WalletHistory(SharPrefClass.getLoginToken(this)).enqueue(new ApiCallback<DataWalletHistory>(this) {
            @Override
            public void onData(DataWalletHistory body) {
                // The statement comes straight from the answer's data. The balance arrives as
                // text, so 250.5 is parsed to the double 250.5, and text that is not a number
                // throws NumberFormatException.
                PurseAdapter adapter = new PurseAdapter(PurseActivity.this, body.getData().getStatement());
                // The rows work back from the balance after the newest entry.
                adapter.setAvailablePoints(Double.parseDouble(body.getData().getAvailablePoints()));
                // Attached only after the balance is set, so the first binding already has it.
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
