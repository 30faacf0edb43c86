/*
 * Works the wallet screens. Deposit and withdrawal amounts are sent from their forms and answered
 * with a toast, and the statement screen lists entries newest first with the balance before and
 * after each. The expected texts match the messages that StubServer's addPoints and withdraw
 * return. The tests start from 1000 points and the three statement rows checked in the last test.
 */
package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.AddCoinActivity;
import com.valnemex.matkaapp.activityclass.MainActivity;
import com.valnemex.matkaapp.activityclass.PurseActivity;
import com.valnemex.matkaapp.activityclass.TakeOutActivity;
import com.valnemex.matkaapp.fragment.DashboardFragment;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTest {

    /** Sends the amount from the screen and returns the message it shows. */
    private static String send(Activity screen, String amount) {
        // Clearing old toasts makes the wait below hold out for this send's answer. Without it, a
        // second send in the same test would return the first toast at once.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.etAmount)).setText(amount);
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView statement() {
        // Each call opens a new statement screen, so it lists entries made earlier in the same
        // test. It waits only until the first row appears.
        RecyclerView rows = (RecyclerView) content(launch(PurseActivity.class, null));
        waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void depositRequestAnsweredUnpaid() {
        AddCoinActivity screen = launch(AddCoinActivity.class, null);
        assertEquals("Enter the points", send(screen, ""));
        // The deposit is recorded as unpaid and nothing is credited, so the balance stays 1000.
        // Because addPoints writes only to its deposits list, the statement keeps its three rows.
        assertEquals("Payment of 500 points not received: the request is recorded as unpaid", send(screen, "500"));
        assertEquals("1000", SharPrefClass.getCustomerCoins(context));
        assertEquals(3, statement().getChildCount());
    }

    @Test
    public void withdrawalTakenFromBalance() {
        TakeOutActivity screen = launch(TakeOutActivity.class, null);
        // 1200 exceeds the 1000 held and is refused. 300 is then debited, leaving 700.
        assertEquals("Insufficient balance: the wallet holds 1000 points", send(screen, "1200"));
        assertEquals("Withdrawal of 300 points accepted", send(screen, "300"));
        assertEquals("700", SharPrefClass.getCustomerCoins(context));
        // The newest entry comes first. Its date and time are taken from the clock at the debit,
        // so only the start and end of the row are compared.
        String row = texts(statement().getChildAt(0));
        // The row is passed as the failure message, so a mismatch prints it.
        assertTrue(row, row.startsWith("Withdrawal\n-300\n") && row.endsWith("Before: \n₹1000.00\nAfter: \n₹700.00\n"));
    }

    @Test
    public void statementShowsBalanceBeforeAndAfterEachEntry() {
        launch(MainActivity.class, null);
        // The statement is opened only once the dashboard has loaded its three games.
        waitFor(() -> DashboardFragment.getGameList().size() == 3);
        RecyclerView rows = statement();
        // The rows chain from oldest to newest: 0 + 150 = 150, 150 − 100 = 50, 50 + 950 = 1000.
        // Each row's After is the next newer row's Before, and the last is the 1000 the other
        // tests start from.
        assertEquals("Win ( KALYAN : Open ) : 950\n+950\n16/12/2026\n04:10:00 PM\nBefore: \n₹50.00\nAfter: \n₹1000.00\n", texts(rows.getChildAt(0)));
        assertEquals("( KALYAN )\n-100\n16/12/2026\n11:20:00 AM\nBefore: \n₹150.00\nAfter: \n₹50.00\n", texts(rows.getChildAt(1)));
        assertEquals("Points Added\n+150\n15/12/2026\n09:00:00 AM\nBefore: \n₹0.00\nAfter: \n₹150.00\n", texts(rows.getChildAt(2)));
    }
}
