/*
 * Shows market results for one selected date. The date is shown as dd/MM/yyyy but sent to the
 * server as yyyy-MM-dd, and the returned list replaces the adapter's contents. The calendar field
 * holds the selected date (today at start), so the first load, pull-to-refresh and the date picker
 * all request whichever day it currently holds. Each request turns the refresh spinner on and each
 * outcome turns it off, with errors reported as toasts.
 */
package com.valnemex.matkaapp.activityclass;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.MarketResultAdapter;
import com.valnemex.matkaapp.apiclass.ApiClass;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketResultHistoryActivity extends AppCompatActivity {

    private TextView selectedDate, walletBalance;
    private RecyclerView recyclerView;
    private MarketResultAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Starts at the current date and time; the date picker changes only the year, month and day
     * fields.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Fixed to Locale.US so the date string sent to the server does not depend on the device
     * locale, while the on-screen date uses the default locale.
     */
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_result_history);

        initViews();
        setupRecyclerView();
        fetchData(serverFormat.format(calendar.getTime()));
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        selectedDate = findViewById(R.id.selectedDate);
        walletBalance = findViewById(R.id.walletBalance);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        walletBalance.setText(SharPrefClass.getCustomerCoins(this));
        selectedDate.setText(displayFormat.format(calendar.getTime()));

        selectedDate.setOnClickListener(v -> showDatePicker());

        // A refresh reloads whatever date is currently selected, not necessarily today.
        swipeRefresh.setOnRefreshListener(() -> fetchData(serverFormat.format(calendar.getTime())));
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled by the first successful response.
        adapter = new MarketResultAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    private void showDatePicker() {
        // DatePickerDialog and Calendar.MONTH both count months from 0, so the month is stored
        // without adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            selectedDate.setText(displayFormat.format(calendar.getTime()));
            fetchData(serverFormat.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    private void fetchData(String date) {
        // Set on every fetch, including the first one, and cleared in both callbacks.
        swipeRefresh.setRefreshing(true);
        String token = SharPrefClass.getLoginToken(this);

        ApiClass.getClient().MarketResultHistory(token, date).enqueue(new Callback<DataGameList>() {
            @Override
            public void onResponse(Call<DataGameList> call, Response<DataGameList> response) {
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    DataGameList result = response.body();
                    // Any status other than "success", ignoring case, shows the server's message
                    // and leaves the current list in place.
                    if (result.getStatus().equalsIgnoreCase("success")) {
                        adapter.updateData(result.getData());
                    } else {
                        Toast.makeText(MarketResultHistoryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers non-2xx responses and responses without a body.
                    Toast.makeText(MarketResultHistoryActivity.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataGameList> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                Toast.makeText(MarketResultHistoryActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
