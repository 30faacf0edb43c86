package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.MarketResultHistoryActivity;
import com.valnemex.matkaapp.activityclass.WonHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {

    private RecyclerView history(boolean starline) {
        Intent intent = new Intent(context, WonHistoryActivity.class).putExtra("starline", starline);
        RecyclerView rows = (RecyclerView) content(launch(WonHistoryActivity.class, intent));
        waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** The header, game type, digits, points and status of a row. */
    private static String row(RecyclerView rows, int position) {
        String[] lines = texts(rows.getChildAt(position)).split("\n");
        // Takes the first four lines and the last one, skipping any lines between, so the check
        // stays the same whatever those middle lines show.
        return lines[0] + "|" + lines[1] + "|" + lines[2] + "|" + lines[3] + "|" + lines[lines.length - 1];
    }

    @Test
    public void marketBidsPendingLostAndWon() {
        // Position 5 of the market game types gives half_sangam, so the digits take the digit-pana
        // form 4-123.
        placeBid("1", 5, "4-123", "100");
        RecyclerView rows = history(false);
        assertEquals("KALYAN (OPEN)|half_sangam|4-123|100|Best Of Luck", row(rows, 0));
        assertEquals("KALYAN (OPEN)|jodi_digit|45|100|Congratulations. You Won (950)", row(rows, 1));
        assertEquals("MILAN DAY ()|single_pana|128|50|Better luck next time", row(rows, 2));
    }

    @Test
    public void starlineBidsPendingLostAndWon() {
        placeBid("201", 2, "128", "10");
        RecyclerView rows = history(true);
        assertEquals("11:59 PM|single_pana|128|10|Best Of Luck", row(rows, 0));
        assertEquals("10:00 AM|single_digit|0|20|Congratulations. You Won (190)", row(rows, 1));
        assertEquals("10:00 AM||-|10|Better luck next time", row(rows, 2));
    }

    @Test
    public void marketResultsOfTodayAndOfADateWithout() {
        MarketResultHistoryActivity screen = launch(MarketResultHistoryActivity.class, null);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("MILAN DAY\n380-1-560\n", texts(rows.getChildAt(1)));

        screen.findViewById(R.id.selectedDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2000, 0, 1) picks 1 January 2000, which the toast prints
        // as 2000-01-01.
        picker.updateDate(2000, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No results declared for 2000-01-01", ShadowToast.getTextOfLatestToast());
    }
}
