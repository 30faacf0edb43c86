/*
 * Reads the amount on Submit, sends it through send with the stored token, and updates the wallet
 * line from the answer. A subclass changes only send, as TakeOutActivity does to withdraw, and
 * reuses the screen and the answer handling.
 */
package com.valnemex.matkaapp.activityclass;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ganesh567.R;
import com.valnemex.matkaapp.apiclass.ApiCallback;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataProfileStatus;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import retrofit2.Call;

/**
 * Sends an amount as a deposit request. The server's message is shown and the balance it answers
 * is stored; the payment itself is settled outside this app.
 */
public class AddCoinActivity extends AppCompatActivity {

    /**
     * Kept as a field because the answer callback rewrites it after onCreate has returned.
     */
    private TextView tvWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount);
        tvWallet = findViewById(R.id.tvWallet);
        tvWallet.setText(SharPrefClass.getCustomerCoins(this));
        EditText etAmount = findViewById(R.id.etAmount);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String amount = etAmount.getText().toString().trim();
            // Only emptiness is checked, so any other text, such as 50, goes out unchanged as the
            // amount string.
            if (amount.isEmpty()) {
                Toast.makeText(this, "Enter the points", Toast.LENGTH_SHORT).show();
                return;
            }
            send(SharPrefClass.getLoginToken(this), amount).enqueue(new ApiCallback<DataProfileStatus>(this) {
                @Override
                public void onData(DataProfileStatus body) {
                    Toast.makeText(AddCoinActivity.this, body.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message shows even without data. The stored and shown balance change
                    // only when data is present.
                    if (body.getData() != null) {
                        SharPrefClass.setUserCoins(AddCoinActivity.this, body.getData().getAvailablePoints());
                        tvWallet.setText(body.getData().getAvailablePoints());
                    }
                }
            });
        });
    }

    /**
     * The default posts to add_points. The answer is handled the same way whatever call a subclass
     * returns.
     */
    protected Call<DataProfileStatus> send(String token, String amount) {
        return ApiClass.getClient().AddPoints(token, amount);
    }
}
