package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.DisawarActivity;
import com.valnemex.matkaapp.activityclass.StarlineActivity;
import com.valnemex.matkaapp.activityclass.TableActivity;
import com.valnemex.matkaapp.activityclass.TurnamentActivity;

import org.junit.Test;

public class GamesTest extends AppTest {

    /** Lists the screen's games, checks that the closed second one opens nothing and returns the bid screen of the first. */
    private TurnamentActivity check(Activity games, String running, String closed) {
        RecyclerView list = (RecyclerView) content(games);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(running, texts(list.getChildAt(0)));
        assertEquals(closed, texts(list.getChildAt(1)));
        list.getChildAt(1).performClick();
        // A closed game must start nothing, so the queue of started activities must still be empty
        // here; only a null result passes.
        assertNull(shadowOf(games).getNextStartedActivity());
        list.getChildAt(0).performClick();
        return next(games, TurnamentActivity.class);
    }

    @Test
    public void galiDesawarGamesListed() {
        TurnamentActivity screen = check(launch(DisawarActivity.class, null),
                "GALI\n47\n11:59 PM\nRunning now\n", "DESAWAR\n**\n05:00 AM\nClosed for Today\n");
        assertEquals("101", screen.getIntent().getStringExtra("game"));
    }

    @Test
    public void starlineGamesListedWithChart() {
        StarlineActivity games = launch(StarlineActivity.class, null);
        // Starline rows have no separate name line: the draw time comes first, and the running
        // game's empty result leaves a blank line.
        TurnamentActivity screen = check(games, "11:59 PM\n\nRunning now\n", "10:00 AM\n136-0\nClosed for Today\n");
        assertEquals("201", screen.getIntent().getStringExtra("game"));
        ((RecyclerView) content(games)).getChildAt(1).findViewById(R.id.chartTable).performClick();
        TableActivity chart = next(games, TableActivity.class);
        assertEquals(server.baseUrl() + "chart?game=starline", shadowOf((WebView) content(chart)).getLastLoadedUrl());
    }
}
