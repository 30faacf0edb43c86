/*
 * Takes the game id and market name from the intent and lets the user add bids one at a time to
 * bidList, shown through a BidConfirmationAdapter holding that same list. Submit hands the list,
 * the market name and the stored balance to a confirmation dialog with submitBids as its callback.
 * submitBids posts every bid in one PlaceBid call, and on success the new balance is stored and a
 * success dialog finishes the screen.
 */
package com.valnemex.matkaapp.activityclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.BidConfirmationAdapter;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataPlaying;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;
import com.valnemex.matkaapp.shareprefclass.DialogUtility;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The bid screen of one running game: bids are added to a list, confirmed in one dialog and sent
 * together.
 */
public class TurnamentActivity extends AppCompatActivity {

    /**
     * Shared with the adapter. Rows are appended here and announced to it, and the list is never
     * replaced.
     */
    private final List<DataPlaying> bidList = new ArrayList<>();
    private BidConfirmationAdapter adapter;
    private String gameId, marketName;
    private Spinner gameType;
    private RadioButton rbOpen;
    private EditText etDigits, etPoints;

    /**
     * Opens the bid screen of a game with no separate open and close sessions (Gali Desawar,
     * Starline), with the extras that DashboardFragment passes for a market.
     */
    public static Intent intent(Context context, String gameId, String name) {
        // The game id is keyed by the text of R.string.game, the same key onCreate reads. Setting
        // open lets the open session be chosen.
        return new Intent(context, TurnamentActivity.class)
                .putExtra(context.getString(R.string.game), gameId)
                .putExtra("market_name", name)
                .putExtra("open", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnament);
        gameId = getIntent().getStringExtra(getString(R.string.game));
        marketName = getIntent().getStringExtra("market_name");
        // Once the open bid time has passed only the close session takes bids.
        boolean open = getIntent().getBooleanExtra("open", false);

        ((TextView) findViewById(R.id.tvMarketName)).setText(marketName);
        ((TextView) findViewById(R.id.tvWallet)).setText(SharPrefClass.getCustomerCoins(this));
        gameType = findViewById(R.id.spGameType);
        rbOpen = findViewById(R.id.rbOpen);
        // With open false, for example when the extra is missing, the open button is disabled and
        // close is checked, so every bid added is a close bid.
        rbOpen.setEnabled(open);
        rbOpen.setChecked(open);
        ((RadioButton) findViewById(R.id.rbClose)).setChecked(!open);
        etDigits = findViewById(R.id.etDigits);
        etPoints = findViewById(R.id.etPoints);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list, not a copy, so bids added by addBid show without rebuilding
        // the adapter.
        adapter = new BidConfirmationAdapter(bidList);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnAdd).setOnClickListener(v -> addBid());
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            if (bidList.isEmpty()) {
                Toast.makeText(this, "Add at least one bid", Toast.LENGTH_SHORT).show();
                return;
            }
            // The stored balance text is cut to a whole number for the dialog, so 125.75 gives
            // 125.
            int balance = (int) Double.parseDouble(SharPrefClass.getCustomerCoins(this));
            // submitBids runs only when the dialog calls it back.
            DialogUtility.showBidConfirmationDialog(this, marketName, balance, bidList, this::submitBids);
        });
    }

    private void addBid() {
        String digits = etDigits.getText().toString().trim();
        String points = etPoints.getText().toString().trim();
        // Only emptiness is checked, and the digits and points are stored as typed.
        if (digits.isEmpty() || points.isEmpty()) {
            Toast.makeText(this, "Enter digits and points", Toast.LENGTH_SHORT).show();
            return;
        }
        // The session is the text open or close from the radio buttons, and the game type is the
        // spinner's current label.
        bidList.add(new DataPlaying(gameType.getSelectedItem().toString(),
                rbOpen.isChecked() ? "open" : "close", digits, points));
        // The new bid is the last row, so only that row is announced. The fields are then cleared
        // for the next bid.
        adapter.notifyItemInserted(bidList.size() - 1);
        etDigits.setText("");
        etPoints.setText("");
    }

    private void submitBids() {
        String token = SharPrefClass.getLoginToken(this);
        // The whole list goes as the request body in one call. It is not cleared here, so after a
        // refusal the same bids can be submitted again.
        ApiClass.getClient().PlaceBid(token, gameId, bidList).enqueue(new ApiCallback<DataProfileStatus>(this) {
            @Override
            public void onData(DataProfileStatus body) {
                // Any status other than success, compared ignoring case, shows the server's
                // message and keeps the screen open.
                if (!"success".equalsIgnoreCase(body.getStatus())) {
                    Toast.makeText(TurnamentActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new balance is stored before the success dialog, whose action closes the
                // screen.
                SharPrefClass.setUserCoins(TurnamentActivity.this, body.getData().getAvailablePoints());
                DialogUtility.showSuccessDialog(TurnamentActivity.this, TurnamentActivity.this::finish);
            }
        });
    }
}
