/*
 * Loads the Starline game list with the stored token and fills the list with an SLListAdapter,
 * giving it the games, the chart URL and a tap handler. Only a playable game whose close time,
 * read from its name, has not passed opens TurnamentActivity, and other taps are ignored.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.SLListAdapter;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataStarlineGameList;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

/** The Starline games; a running one opens the bid screen. */
public class StarlineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nothing shows until the answer arrives, and failures appear only as ApiCallback's toast.
        ApiClass.getClient().StarlineGameList(SharPrefClass.getLoginToken(this)).enqueue(new ApiCallback<DataStarlineGameList>(this) {
            @Override
            public void onData(DataStarlineGameList body) {
                DataStarlineGameList.Data data = body.getData();
                recyclerView.setAdapter(new SLListAdapter(StarlineActivity.this, data.getGames(), data.getChart_url(),
                        (game, view) -> {
                            // The same rule the row shows as "Running now": a game is named by its time.
                            if (game.isPlay() && !TimeUtility.isCloseTimePast(game.getName())) {
                                // The name serves both as the time that was checked and as the bid
                                // screen's market title.
                                startActivity(TurnamentActivity.intent(StarlineActivity.this, game.getId(), game.getName()));
                            }
                        }));
            }
        });
    }
}
