/*
 * Plays one round of the dice game: it bets a 50 chip on each of the six symbol spots, lets the
 * round run on Robolectric's clock, reads the symbol each die shows, and checks the wallet and
 * stored coins against the payout rule. A symbol shown by two or more dice returns 50 for each die
 * showing it, so the dice heart, heart, crown, crown, crown, spade turn 700 into 700 + 100 + 150 =
 * 950.
 */
package com.valnemex.matkaapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.JhandiMundaActivity;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class JhandiMundaTest extends AppTest {

    private static final List<Integer> SYMBOLS = Arrays.asList(R.drawable.ic_heart, R.drawable.ic_spade,
            R.drawable.ic_diamond, R.drawable.ic_club, R.drawable.ic_crown, R.drawable.ic_flag);
    private static final int[] SPOTS = {R.id.spot_heart, R.id.spot_spade, R.id.spot_diamond,
            R.id.spot_club, R.id.spot_crown, R.id.spot_flag};
    private static final int[] DICE = {R.id.die1, R.id.die2, R.id.die3, R.id.die4, R.id.die5, R.id.die6};

    @Test
    public void roundPaysSymbolsShownByTwoOrMoreDice() {
        // Starting the stored balance at 0 means the wallet reaching 1000 cannot come from a stale
        // local value.
        SharPrefClass.setUserCoins(context, "0");
        JhandiMundaActivity game = launch(JhandiMundaActivity.class, null);
        TextView wallet = game.findViewById(R.id.wallet_bal);
        waitFor(() -> wallet.getText().toString().equals("1000"));

        game.findViewById(R.id.chip_50).performClick();
        for (int spot : SPOTS) game.findViewById(spot).performClick();
        assertEquals("700", wallet.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        int[] shown = new int[6];
        for (int die : DICE) {
            ImageView view = game.findViewById(die);
            // indexOf gives -1 for a drawable outside SYMBOLS, which would make this increment
            // throw.
            shown[SYMBOLS.indexOf(shadowOf(view.getDrawable()).getCreatedFromResId())]++;
        }
        int expected = 700;
        for (int count : shown) if (count >= 2) expected += 50 * count;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(String.valueOf(expected), wallet.getText().toString());
        assertEquals(String.valueOf(expected), SharPrefClass.getCustomerCoins(context));
    }
}
