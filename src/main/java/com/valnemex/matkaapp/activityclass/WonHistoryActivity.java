/*
 * Picks one of two histories by the boolean extra starline, which MainActivity sets for its
 * Starline menu item. With it, the Starline win history is fetched and shown through
 * SLWonHistoryAdapter; without it, the market win history goes through WonHistoryAdapter. Both use
 * the stored token and the shared list layout.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.SLWonHistoryAdapter;
import com.valnemex.matkaapp.adapterclass.WonHistoryAdapter;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataStarlineWin;
import com.valnemex.matkaapp.responseclass.DataWin;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

/** The user's market bids, or with the extra "starline" the Starline bids, each with its status. */
public class WonHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String token = SharPrefClass.getLoginToken(this);
        // A missing extra reads as false, so the market history is the default.
        if (getIntent().getBooleanExtra("starline", false)) {
            // Only the Starline history changes the title, and the other keeps the activity's
            // default.
            setTitle("Starline Win History");
            ApiClass.getClient().StarlineWinHistory(token).enqueue(new ApiCallback<DataStarlineWin>(this) {
                @Override
                public void onData(DataStarlineWin body) {
                    recyclerView.setAdapter(new SLWonHistoryAdapter(WonHistoryActivity.this, body.getData()));
                }
            });
        } else {
            ApiClass.getClient().WinHistory(token).enqueue(new ApiCallback<DataWin>(this) {
                @Override
                public void onData(DataWin body) {
                    // The answer's data goes to the adapter as is, and failures show only
                    // ApiCallback's toast.
                    recyclerView.setAdapter(new WonHistoryAdapter(WonHistoryActivity.this, body.getData()));
                }
            });
        }
    }
}
