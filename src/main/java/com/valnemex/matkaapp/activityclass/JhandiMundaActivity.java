/*
 * Runs a local dice betting game in landscape full screen. A 15-second countdown lets the player
 * stake the selected chip amount on any of six symbol spots, and each stake is deducted at once
 * from the coin balance stored in shared preferences. When the timer ends, betting closes and six
 * dice are rolled with java.util.Random. Two seconds later, each spot whose symbol shows on two or
 * more dice pays its stake times the match count back into that balance. Four seconds after that,
 * a new round clears the stakes and restarts the timer. The server status call runs once, from
 * onCreate, and replaces the stored balance with the server's available points.
 */
package com.valnemex.matkaapp.activityclass;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ganesh567.R;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JhandiMundaActivity extends AppCompatActivity {

    private TextView tvTimer, tvWalletBal, tvWinResult;
    /**
     * Total coins staked this round per spot, keyed by spot index 0 to 5 in the same order as
     * spotIds, tvBetIds and symbolDrawables; startNewRound resets every entry to 0.
     */
    private final Map<Integer, Integer> bets = new HashMap<>();
    private final Map<Integer, TextView> betTexts = new HashMap<>();
    /**
     * Amount added per click on a spot; the default of 10 matches chip_10, which
     * setupChipListeners highlights first.
     */
    private int currentSelectedChip = 10;
    private CountDownTimer gameTimer;
    /**
     * True from startNewRound until the timer's onFinish, so placeBet also rejects stakes during
     * the roll and the payout delay.
     */
    private boolean isBettingOpen = true;

    // Drawables for dice faces
    private final int[] symbolDrawables = {
            R.drawable.ic_heart, R.drawable.ic_spade, R.drawable.ic_diamond,
            R.drawable.ic_club, R.drawable.ic_crown, R.drawable.ic_flag
    };

    /**
     * Order must match symbolDrawables, because calculateResult treats a die result, an index into
     * symbolDrawables, as the index of the spot it pays.
     */
    private final int[] spotIds = {
            R.id.spot_heart, R.id.spot_spade, R.id.spot_diamond,
            R.id.spot_club, R.id.spot_crown, R.id.spot_flag
    };

    private final int[] tvBetIds = {
            R.id.tv_bet_heart, R.id.tv_bet_spade, R.id.tv_bet_diamond,
            R.id.tv_bet_club, R.id.tv_bet_crown, R.id.tv_bet_flag
    };

    private final int[] dieIds = { R.id.die1, R.id.die2, R.id.die3, R.id.die4, R.id.die5, R.id.die6 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jhandi_munda);

        hideSystemUI();
        initViews();
        // The round starts on the locally stored balance; syncBalanceFromServer replaces it only
        // when its response arrives.
        startNewRound();
        syncBalanceFromServer();
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode hides the status and navigation bars; they return briefly on a
        // swipe and hide again by themselves.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initViews() {
        tvTimer = findViewById(R.id.tv_timer);
        tvWalletBal = findViewById(R.id.wallet_bal);
        TextView tvUserId = findViewById(R.id.tv_username);
        tvWinResult = findViewById(R.id.tv_win_result);

        for (int i = 0; i < spotIds.length; i++) {
            final int index = i;
            bets.put(index, 0);
            TextView tv = findViewById(tvBetIds[i]);
            betTexts.put(index, tv);
            // Each listener captures its own copy of the loop index, so a click always stakes on
            // the spot it belongs to.
            findViewById(spotIds[i]).setOnClickListener(v -> placeBet(index));
        }

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        setupChipListeners();

        String userName = SharPrefClass.getPreference(this, SharPrefClass.KEY_USER_NAME);
        if (tvUserId != null) {
            tvUserId.setText(userName != null ? "ID: " + userName : "Guest");
        }

        if (tvWalletBal != null) {
            tvWalletBal.setText(SharPrefClass.getCustomerCoins(this));
        }
    }

    private void setupChipListeners() {
        // chipIds and amounts are parallel arrays paired by index; highlightChip keeps its own
        // copy of chipIds, so both lists must change together.
        int[] chipIds = {R.id.chip_10, R.id.chip_50, R.id.chip_100, R.id.chip_1000, R.id.chip_5000};
        int[] amounts = {10, 50, 100, 1000, 5000};

        for (int i = 0; i < chipIds.length; i++) {
            final int amt = amounts[i];
            View chip = findViewById(chipIds[i]);
            if (chip != null) {
                chip.setOnClickListener(v -> {
                    currentSelectedChip = amt;
                    highlightChip(v);
                });
            }
        }
        // Marks chip_10 as selected to match the default currentSelectedChip.
        highlightChip(findViewById(R.id.chip_10));
    }

    private void highlightChip(View selectedChip) {
        if (selectedChip == null) return;
        
        int[] chipIds = {R.id.chip_10, R.id.chip_50, R.id.chip_100, R.id.chip_1000, R.id.chip_5000};
        // Dims and shrinks every chip back to normal first, so only the chip clicked last stays
        // enlarged and opaque.
        for (int id : chipIds) {
            View v = findViewById(id);
            if (v != null) {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                v.setAlpha(0.6f);
            }
        }
        selectedChip.setScaleX(1.2f);
        selectedChip.setScaleY(1.2f);
        selectedChip.setAlpha(1.0f);
    }

    private void placeBet(int index) {
        if (!isBettingOpen) {
            Toast.makeText(this, "Betting Closed!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checked on every click: with a balance of 30 and a 50 chip the stake is refused, while
        // with 60 the balance drops to 10 and that spot's total grows by 50.
        int currentBalance = getCurrentBalance();
        if (currentBalance < currentSelectedChip) {
            Toast.makeText(this, "Insufficient Balance!", Toast.LENGTH_SHORT).show();
            return;
        }

        int newBalance = currentBalance - currentSelectedChip;
        // The stake is saved right away, so a losing stake is simply gone; calculateResult only
        // ever adds winnings back.
        SharPrefClass.setUserCoins(this, String.valueOf(newBalance));
        if (tvWalletBal != null) {
            tvWalletBal.setText(String.valueOf(newBalance));
        }

        int currentBet = bets.get(index) != null ? bets.get(index) : 0;
        bets.put(index, currentBet + currentSelectedChip);
        TextView tv = betTexts.get(index);
        if (tv != null) {
            tv.setText(String.valueOf(bets.get(index)));
        }
        
        animateSpot(findViewById(spotIds[index]));
    }

    private void animateSpot(View v) {
        if (v == null) return;
        // Pulses the spot to 105% about its centre over 100 ms, then plays once in reverse back to
        // normal size.
        ScaleAnimation anim = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, 
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, 
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ScaleAnimation.REVERSE);
        v.startAnimation(anim);
    }

    private void startNewRound() {
        isBettingOpen = true;
        View diceCont = findViewById(R.id.dice_container);
        if (diceCont != null) diceCont.setVisibility(View.GONE);
        if (tvWinResult != null) tvWinResult.setVisibility(View.GONE);
        
        for(int i=0; i<spotIds.length; i++) {
            bets.put(i, 0);
            TextView tv = betTexts.get(i);
            if (tv != null) tv.setText("0");
            View spot = findViewById(spotIds[i]);
            // Clears the winning highlight that calculateResult put on spots in the last round.
            if (spot != null) spot.setBackgroundResource(R.drawable.bg_bet_box_luxury);
        }
        
        // Cancels any running timer so that only one countdown can call rollDice per round.
        if (gameTimer != null) gameTimer.cancel();
        
        gameTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so the label shows whole seconds left.
                if (tvTimer != null) tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                isBettingOpen = false;
                if (tvTimer != null) tvTimer.setText("0");
                rollDice();
            }
        }.start();
    }

    private void rollDice() {
        View diceCont = findViewById(R.id.dice_container);
        if (diceCont != null) diceCont.setVisibility(View.VISIBLE);
        Random r = new Random();
        final int[] results = new int[dieIds.length];

        for (int i = 0; i < dieIds.length; i++) {
            // Each result is an index from 0 to 5 into symbolDrawables, and therefore also a spot
            // index.
            results[i] = r.nextInt(symbolDrawables.length);
            ImageView iv = findViewById(dieIds[i]);
            if (iv != null) iv.setImageResource(symbolDrawables[results[i]]);
        }

        // The dice stay on screen for 2 seconds before payout; the final results array is carried
        // into the delayed call.
        new Handler().postDelayed(() -> calculateResult(results), 2000);
    }

    private void calculateResult(int[] results) {
        // Counts how many dice show each symbol; for results {0,0,4,4,4,2} the counts are {0:2,
        // 4:3, 2:1}.
        Map<Integer, Integer> counts = new HashMap<>();
        for (int res : results) {
            Integer count = counts.get(res);
            counts.put(res, (count != null ? count : 0) + 1);
        }

        int totalWin = 0;
        int maxMultiplier = 0;
        for (int i = 0; i < spotIds.length; i++) {
            Integer matchCountObj = counts.get(i);
            int matchCount = matchCountObj != null ? matchCountObj : 0;
            if (matchCount >= 2) {
                int bet = bets.get(i) != null ? bets.get(i) : 0;
                // With the counts above, a 50 stake on spot 0 pays 100 and a 10 stake on spot 4
                // pays 30, for a total of 130; spot 2 pays nothing, having a single match.
                int win = bet * matchCount;
                totalWin += win;
                
                // Highlight winning bet
                View spot = findViewById(spotIds[i]);
                // A spot with two or more matches is highlighted even when nothing was staked on
                // it.
                if (spot != null) spot.setBackgroundResource(R.drawable.bg_bet_selected);
                
                // Tracks the highest match count among winning spots, so the example above shows
                // "WIN x3".
                if (matchCount > maxMultiplier) maxMultiplier = matchCount;
            }
        }

        // The balance and win banner change only when some stake actually won.
        if (totalWin > 0) {
            int current = getCurrentBalance();
            SharPrefClass.setUserCoins(this, String.valueOf(current + totalWin));
            if (tvWalletBal != null) tvWalletBal.setText(String.valueOf(current + totalWin));
            if (tvWinResult != null) {
                tvWinResult.setText("WIN x" + maxMultiplier);
                tvWinResult.setVisibility(View.VISIBLE);
            }
        }

        // The next round starts 4 seconds later, unless the activity is closing by then.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) startNewRound();
        }, 4000);
    }

    private int getCurrentBalance() {
        // The balance is stored as text and parsed as a double, then truncated, so "125.75" gives
        // 125; a null or unparseable value gives 0.
        try { return (int) Double.parseDouble(SharPrefClass.getCustomerCoins(this)); } 
        catch (Exception e) { return 0; }
    }

    private void syncBalanceFromServer() {
        String token = SharPrefClass.getLoginToken(this);
        // With no login token, no request is made and the local balance stands.
        if (token == null) return;
        ApiClass.getClient().Customer_status(token, "").enqueue(new Callback<DataProfileStatus>() {
            @Override
            public void onResponse(Call<DataProfileStatus> call, Response<DataProfileStatus> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    String points = response.body().getData().getAvailablePoints();
                    if (points != null) {
                        SharPrefClass.setUserCoins(JhandiMundaActivity.this, points);
                        if (tvWalletBal != null) tvWalletBal.setText(points);
                    }
                }
            }
            @Override
            public void onFailure(Call<DataProfileStatus> call, Throwable t) {}
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from rolling dice after the activity is gone.
        if (gameTimer != null) gameTimer.cancel();
        super.onDestroy();
    }
}
