/*
 * Drives the bid screen of the first market on the dashboard. The setup opens that screen, and
 * each test adds bids, submits or confirms them, and checks the summary dialog, the toasts and the
 * coin balance held by SharPrefClass. The tests that read the wallet expect 1000 points before any
 * bid, and the sums below are worked from that figure.
 */
package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.MainActivity;
import com.valnemex.matkaapp.activityclass.TurnamentActivity;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends AppTest {

    private TurnamentActivity screen;

    /** Taps the running market KALYAN on the dashboard. */
    @Before
    public void openRunningMarket() {
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView markets = main.findViewById(R.id.recyclerView);
        // The market rows and the live-user flag are only ready some time after launch, so this
        // waits for both. Clicking earlier would find no child at index 0.
        waitFor(() -> markets.getChildCount() == 3 && SharPrefClass.getLiveUser(context));
        // Row 0 is KALYAN, as the first test asserts.
        markets.getChildAt(0).performClick();
        screen = next(main, TurnamentActivity.class);
    }

    /**
     * Throws a NullPointerException if the dialog has no view with that id.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bidsConfirmedAndPlaced() {
        assertEquals("KALYAN", ((TextView) screen.findViewById(R.id.tvMarketName)).getText());
        addBid(screen, 5, "4-123", "100");
        addBid(screen, 0, "7", "250");
        screen.findViewById(R.id.btnSubmit).performClick();
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        // The two bids of 100 and 250 make 350, and 1000.00 − 350 leaves the 650.00 that the
        // summary predicts.
        assertEquals("2", text(confirmation, R.id.tvTotalBids));
        assertEquals("350", text(confirmation, R.id.tvTotalBidAmount));
        assertEquals("1000.00", text(confirmation, R.id.tvWalletBefore));
        assertEquals("650.00", text(confirmation, R.id.tvWalletAfter));
        confirmation.dismiss();

        // Dismissing the summary placed nothing. Had it placed the bids as well, two debits of 350
        // would leave 300 rather than 650.
        confirmBids(screen);
        // The coins are stored as a whole-number string, without the two decimals the dialog
        // shows.
        assertEquals("650", SharPrefClass.getCustomerCoins(context));
        // Pressing OK on the dialog shown after placing closes the bid screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bidsAboveBalanceRefused() {
        // 1500 is above the 1000 held, so the whole set is refused. The expected text has the form
        // StubServer.placeBids builds from the bid total and the balance.
        addBid(screen, 0, "5", "1500");
        confirmBids(screen);
        assertEquals("Insufficient balance: the bids total 1500 points, the wallet holds 1000", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", SharPrefClass.getCustomerCoins(context));
    }

    @Test
    public void emptyPointsAddNothing() {
        // An empty points field adds no bid, so the submit that follows finds none and opens no
        // dialog.
        addBid(screen, 0, "5", "");
        assertEquals("Enter digits and points", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Add at least one bid", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
