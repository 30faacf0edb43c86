package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.GameValuesActivity;
import com.valnemex.matkaapp.activityclass.JhandiMundaActivity;
import com.valnemex.matkaapp.activityclass.MainActivity;
import com.valnemex.matkaapp.activityclass.MarketResultHistoryActivity;
import com.valnemex.matkaapp.activityclass.PurseActivity;
import com.valnemex.matkaapp.activityclass.TableActivity;
import com.valnemex.matkaapp.activityclass.WonHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

public class DashboardTest extends AppTest {

    private MainActivity activity;
    private RecyclerView markets;

    @Before
    public void launchApp() {
        activity = launch(MainActivity.class, null);
        markets = activity.findViewById(R.id.recyclerView);
        // Waits on both the row count and the last setting, since rows and settings sit in
        // different views; checking only one could let the other's assertions run before its data
        // arrives.
        waitFor(() -> markets.getChildCount() == 3 && text(R.id.tv_max_bid).equals("₹10000"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsMarketsAndSettings() {
        // texts() walks a row in layout order, so the expected string lists name, result, status,
        // open time and close time. The first row shows the placeholder result of an open market,
        // the second a declared result.
        assertEquals("KALYAN\n***-**-***\nMARKET OPEN\n11:58 PM\n11:59 PM\n", texts(markets.getChildAt(0)));
        assertEquals("MILAN DAY\n380-1-560\nMARKET CLOSE\n03:00 PM\n05:00 PM\n", texts(markets.getChildAt(1)));
        assertEquals("Hello,  Ravi Kumar", text(R.id.user_name));
        assertTrue(text(R.id.text_marque).startsWith("Results are declared"));
        assertEquals("+919812345678", text(R.id.whats_app_n));
        assertEquals("₹10", text(R.id.tv_min_bid));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void marketListShownAgainWhenDashboardViewIsRecreated() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment dashboard = fragments.findFragmentById(android.R.id.content);
        // Detaching and attaching the fragment throws away its view and builds a new one, so the
        // RecyclerView is looked up again. Waiting for three rows proves the list is refilled
        // rather than left empty.
        fragments.beginTransaction().detach(dashboard).commitNow();
        fragments.beginTransaction().attach(dashboard).commitNow();
        RecyclerView recreated = activity.findViewById(R.id.recyclerView);
        waitFor(() -> recreated.getChildCount() == 3);
    }

    @Test
    public void closedMarketShowsBidAndResultTimes() {
        markets.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("MILAN DAY", ((TextView) dialog.findViewById(R.id.dialogGameName)).getText());
        // The expected result times sit ten minutes after the row's bid times: 03:00 PM becomes
        // 03:10 PM, and 05:00 PM becomes 05:10 PM.
        assertEquals("03:00 PM", ((TextView) dialog.findViewById(R.id.dialogOpenBid)).getText());
        assertEquals("03:10 PM", ((TextView) dialog.findViewById(R.id.dialogOpenResult)).getText());
        assertEquals("05:10 PM", ((TextView) dialog.findViewById(R.id.dialogCloseResult)).getText());
        dialog.findViewById(R.id.dialogOkBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whatsappOpensChatWithUserDetails() throws Exception {
        activity.findViewById(R.id.whatsapp_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the message is URL-encoded in UTF-8. The WhatsApp number goes after phone= as
        // stored, plus sign included, so encoding it too would break this match.
        assertEquals("https://api.whatsapp.com/send?phone=+919812345678&text="
                + URLEncoder.encode("Hello Sir\nMy Name : Ravi Kumar\nMy Number : 9876543210", "UTF-8"), intent.getDataString());
    }

    @Test
    public void chartIconOpensMarketChart() {
        markets.getChildAt(0).findViewById(R.id.chartTable).performClick();
        TableActivity table = next(activity, TableActivity.class);
        WebView webView = (WebView) content(table);
        assertEquals(server.baseUrl() + "chart?game=1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuOpensStatementHistoriesResultsAndJhandiMunda() {
        Class<?>[] screens = {PurseActivity.class, WonHistoryActivity.class, WonHistoryActivity.class,
                MarketResultHistoryActivity.class, JhandiMundaActivity.class};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the screen
        // its own menu item started. Of the five, only index 2 must carry starline=true, which
        // turns the same history screen to Starline bids.
        for (int i = 0; i < screens.length; i++) {
            shadowOf(activity).clickMenuItem(i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 2, intent.getBooleanExtra("starline", false));
        }
    }

    @Test
    public void gameRatesListed() {
        activity.findViewById(R.id.game_rate_btn).performClick();
        GameValuesActivity rates = next(activity, GameValuesActivity.class);
        ListView list = (ListView) content(rates);
        // The list has no adapter until the rates load, so the test waits for one before counting
        // seven entries of the form "name : rate".
        waitFor(() -> list.getAdapter() != null);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Single Digit : 10 ka 95", list.getAdapter().getItem(0));
    }
}
