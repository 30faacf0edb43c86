/*
 * Loads the Gali Desawar list with the stored token and fills the list with a
 * GaliDesawarListAdapter, giving it the games, the chart URL and a tap handler. A tap opens
 * TurnamentActivity through its intent helper only for a playable game whose close time has not
 * passed, and other taps do nothing.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.GaliDesawarListAdapter;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataDesawarList;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

/** The Gali Desawar games; a running one opens the bid screen. */
public class DisawarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list stays empty until the answer arrives, and a failed call shows only
        // ApiCallback's toast.
        ApiClass.getClient().GaliDesawarList(SharPrefClass.getLoginToken(this)).enqueue(new ApiCallback<DataDesawarList>(this) {
            @Override
            public void onData(DataDesawarList body) {
                DataDesawarList.Data data = body.getData();
                recyclerView.setAdapter(new GaliDesawarListAdapter(DisawarActivity.this, data.getGames(), data.getChart_url(),
                        (game, view) -> {
                            // The same rule the row shows as "Running now".
                            if (game.isPlay() && !TimeUtility.isCloseTimePast(game.getTime())) {
                                // Reached only when the close time read from getTime has not
                                // passed; Starline reads it from the name instead. The game's id
                                // and name become the bid screen's extras.
                                startActivity(TurnamentActivity.intent(DisawarActivity.this, game.getId(), game.getName()));
                            }
                        }));
            }
        });
    }
}
