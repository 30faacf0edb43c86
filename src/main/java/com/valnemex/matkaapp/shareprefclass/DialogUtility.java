/*
 * Builds and shows two custom AlertDialogs from inflated layouts, each with a transparent window
 * background. The bid confirmation dialog puts the market name and today's date in its header,
 * sums the bid points to show the bid count, total amount and wallet balance before and after, and
 * lists the same bids in a RecyclerView. Submit calls the listener and then dismisses, while
 * Cancel only dismisses. The success dialog cannot be cancelled, and on OK it dismisses first,
 * then runs an optional callback.
 */
package com.valnemex.matkaapp.shareprefclass;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.adapterclass.BidConfirmationAdapter;
import com.valnemex.matkaapp.responseclass.DataPlaying;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DialogUtility {

    public interface OnBidSubmitListener {
        void onBidSubmit();
    }

    public static void showBidConfirmationDialog(Context context,
                                                 String marketName,
                                                 int walletBalance,
                                                 List<DataPlaying> bidList,
                                                 OnBidSubmitListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_confirmation, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // The window can be null, so the transparent background is set only when one exists; this
        // lets the inflated layout's own background show in place of the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Find views
        TextView tvHeaderTitle = view.findViewById(R.id.tvHeaderTitle);
        TextView tvTotalBids = view.findViewById(R.id.tvTotalBids);
        TextView tvTotalBidAmount = view.findViewById(R.id.tvTotalBidAmount);
        TextView tvWalletBefore = view.findViewById(R.id.tvWalletBefore);
        TextView tvWalletAfter = view.findViewById(R.id.tvWalletAfter);
        RecyclerView rvBids = view.findViewById(R.id.rvBidConfirmation);

        // Set current date dynamically in header
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        tvHeaderTitle.setText(marketName + " - " + currentDate);

        // Calculate total bids and total amount
        int totalAmount = 0;
        for (DataPlaying bid : bidList) {
            // Bid points arrive as strings and are parsed one by one, so a null or non-numeric
            // value throws NumberFormatException before the dialog is shown.
            totalAmount += Integer.parseInt(bid.getBid_points());
        }
        tvTotalBids.setText(String.valueOf(bidList.size()));
        tvTotalBidAmount.setText(String.valueOf(totalAmount));

        // Set wallet values (before & after)
        tvWalletBefore.setText(String.format(Locale.getDefault(), "%.2f", (float) walletBalance));
        // Example: walletBalance 500 with bids "100" and "50" gives a total of 150, so this shows
        // "350.00". Nothing stops the result from going negative, and the decimal separator
        // follows the default locale.
        tvWalletAfter.setText(String.format(Locale.getDefault(), "%.2f", (float) (walletBalance - totalAmount)));

        // Setup RecyclerView
        rvBids.setLayoutManager(new LinearLayoutManager(context));
        rvBids.setHasFixedSize(true);

        View btnCancel = view.findViewById(R.id.btnCancel);
        View btnSubmit = view.findViewById(R.id.btnSubmit);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            // The listener is required here, since it is called without a null check, and it runs
            // before the dialog closes.
            listener.onBidSubmit();
            dialog.dismiss();
        });
        dialog.show();
        // Set adapter
        rvBids.setAdapter(new BidConfirmationAdapter(bidList));

    }

    public static void showSuccessDialog(Context context, Runnable onOkClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_success, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        view.findViewById(R.id.btnOk).setOnClickListener(v -> {
            dialog.dismiss();
            // This callback is optional and runs only after the dialog has been dismissed.
            if (onOkClick != null) {
                onOkClick.run();
            }
        });

        dialog.setCancelable(false); // force tap OK
        dialog.show();
    }
}
