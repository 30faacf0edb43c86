package com.valnemex.matkaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.TurnamentActivity;

import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs the app against a fresh server stand-in, signed in as a user whose sign-in stored a token. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        SharPrefClass.setPreference(context, SharPrefClass.KEY_TOKEN, "test-token");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, launched. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return launch(type, intent);
    }

    /** Fills in one bid on the bid screen and adds it; type is the position in the game type list. */
    public static void addBid(Activity screen, int type, String digits, String points) {
        ((Spinner) screen.findViewById(R.id.spGameType)).setSelection(type);
        ((EditText) screen.findViewById(R.id.etDigits)).setText(digits);
        ((EditText) screen.findViewById(R.id.etPoints)).setText(points);
        screen.findViewById(R.id.btnAdd).performClick();
    }

    /** Submits the added bids, confirms them in the dialog and waits for the server's answer. */
    public static void confirmBids(Activity screen) {
        screen.findViewById(R.id.btnSubmit).performClick();
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        confirmation.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirmation || ShadowToast.getLatestToast() != null);
    }

    /** Places one bid on the game as its bid screen does. */
    public static void placeBid(String gameId, int type, String digits, String points) {
        TurnamentActivity screen = launch(TurnamentActivity.class,
                TurnamentActivity.intent(RuntimeEnvironment.getApplication(), gameId, "Game " + gameId));
        addBid(screen, type, digits, points);
        confirmBids(screen);
    }

    /** The view that the activity set as its content. */
    public static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The text of every TextView below the view, in order. */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
