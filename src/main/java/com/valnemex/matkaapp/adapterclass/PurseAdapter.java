/*
 * Renders wallet statement rows, each showing a readable message, a signed amount, the balance
 * before and after that entry, a formatted date and an alternating background. The balance columns
 * are rebuilt backwards from availablePoints, so setAvailablePoints has to be called before the
 * rows bind, or they start from zero. Bid and win entries get their message from formatGameDetail,
 * which may resolve a numeric game id against DashboardFragment.getGameList().
 */
package com.valnemex.matkaapp.adapterclass;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.fragment.DashboardFragment;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.responseclass.DataWalletHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurseAdapter extends RecyclerView.Adapter<PurseAdapter.ViewHolder> {
    List<DataWalletHistory.Data.Statement> modelWalletArrayList;
    /**
     * Taken as the balance after the entry at position 0; setting it does not rebind rows by
     * itself.
     */
    private double availablePoints = 0;

    public PurseAdapter(Context context, List<DataWalletHistory.Data.Statement> modelWalletArrayList) {
        this.modelWalletArrayList = modelWalletArrayList;
    }

    public void setAvailablePoints(double points) {
        this.availablePoints = points;
    }


    @NonNull
    @Override
    public PurseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.purse_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PurseAdapter.ViewHolder holder, int position) {
        DataWalletHistory.Data.Statement recyclerModelWallet = modelWalletArrayList.get(position);

        String transMsg = recyclerModelWallet.getTransMsg();
        String transDet = recyclerModelWallet.getTransDet();
        String displayMsg = (transMsg != null) ? transMsg : "";

        // The order of checks decides precedence: a message containing both "bid" and "win" is
        // formatted with no prefix. If no keyword matches and the message is non-empty, transMsg
        // is kept as it is.
        if (transDet != null && !transDet.isEmpty()) {
            String lowerMsg = displayMsg.toLowerCase();
            if (lowerMsg.contains("bid placed") || lowerMsg.contains("main game") || lowerMsg.contains("bid")) {
                displayMsg = formatGameDetail("", transDet);
            } else if (lowerMsg.contains("win")) {
                displayMsg = formatGameDetail("Win", transDet);
            } else if (displayMsg.isEmpty() || lowerMsg.contains("transaction")) {
                displayMsg = transDet;
            }
        }

        holder.bonusName.setText(displayMsg);

        double transPoints = 0;
        // A null or non-numeric points value silently counts as 0 for the balance columns.
        try { transPoints = Double.parseDouble(recyclerModelWallet.getPoints()); } catch (Exception e) {}

        double previousBalance = 0;

        // Balance after this item: start from the available points and undo every entry listed before it
        double itemBalance = availablePoints;
        // Each bind walks every earlier row, so the cost grows with position. Example: available
        // 500, row 0 credit 100, row 1 debit 50; for row 1 the loop undoes the credit, giving 400
        // after row 1, and the previous balance is 400 + 50 = 450. This only yields true balances
        // when the list runs newest first.
        for (int i = 0; i < position; i++) {
            double p = 0;
            try { p = Double.parseDouble(modelWalletArrayList.get(i).getPoints()); } catch (Exception e) {}
            // Any type other than "credit", including unknown ones, is added back here.
            if (modelWalletArrayList.get(i).getTransType().equalsIgnoreCase("credit")) {
                itemBalance -= p;
            } else {
                itemBalance += p;
            }
        }
        
        // Now, previous balance for this item is the balance BEFORE this item happened.
        // If this item is Credit, previous balance was itemBalance - points
        // If this item is Debit, previous balance was itemBalance + points
        
        if (recyclerModelWallet.getTransType().equalsIgnoreCase("credit")) {
            holder.amount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green));
            holder.amount.setText("+" + recyclerModelWallet.getPoints());
            previousBalance = itemBalance - transPoints;
        } else if (recyclerModelWallet.getTransType().equalsIgnoreCase("debit")) {
            holder.amount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red));
            holder.amount.setText("-" + recyclerModelWallet.getPoints());
            previousBalance = itemBalance + transPoints;
        } else {
            holder.amount.setText(recyclerModelWallet.getPoints());
            previousBalance = itemBalance;
        }
        
        // Formatted with the device locale, so the decimal separator may be a comma on some
        // devices.
        holder.tv_previous_amount.setText("₹" + String.format(Locale.getDefault(), "%.2f", previousBalance));
        holder.tv_current_amount.setText("₹" + String.format(Locale.getDefault(), "%.2f", itemBalance));

        String dateStr = recyclerModelWallet.getCreatedAt();
        try {
            // Expects "yyyy-MM-dd HH:mm:ss"; if parsing fails the raw string is shown. On success
            // the date and a 12-hour time go on two lines, so 14:05:09 shows as 02:05:09 PM.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy\nhh:mm:ss a", Locale.getDefault());
            Date date = inputFormat.parse(dateStr);
            if (date != null) dateStr = outputFormat.format(date);
        } catch (Exception e) {}
        holder.dateTime.setText(dateStr);

        // Even rows are white and odd rows light grey; both are set because recycled rows keep
        // their old background.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        }
    }

    /**
     * Builds the display text from a detail string in three ways: a bare id is swapped for its
     * game name, a colon-separated string becomes a bracketed label followed by its last segment,
     * and any other text is wrapped in brackets. Example: prefix "Win" with "Alpha:Open:120" gives
     * "Win ( Alpha : Open ) : 120".
     */
    private String formatGameDetail(String prefix, String det) {
        if (det == null || det.isEmpty()) return prefix;
        
        String gameName = det;
        boolean idFound = false;
        
        // Check if transDet is just an ID
        boolean isOnlyId = det.matches("\\d+") || det.toLowerCase().startsWith("id:");
        if (isOnlyId) {
            String idOnly = det.replaceAll("[^0-9]", "");
            List<DataGameList.Data> games = DashboardFragment.getGameList();
            if (games != null) {
                for (DataGameList.Data game : games) {
                    if (game.getId().equals(idOnly)) {
                        gameName = game.getName();
                        idFound = true;
                        break;
                    }
                }
            }
            if (!idFound) return ""; // Hide ID if not found in game list
        }

        // Only text that is not an id reaches this split. Segments that are all digits or start
        // with "id:" are left out of the bracketed part, and the last segment always follows ")
        // :".
        if (!idFound && det.contains(":")) {
            String[] parts = det.split(":");
            if (parts.length >= 2) {
                StringBuilder sb = new StringBuilder();
                if (!prefix.isEmpty()) sb.append(prefix).append(" ");
                sb.append("( ");
                for (int i = 0; i < parts.length - 1; i++) {
                    String part = parts[i].trim();
                    if (!part.matches("\\d+") && !part.toLowerCase().startsWith("id:")) {
                        sb.append(part);
                        if (i < parts.length - 2) sb.append(" : ");
                    }
                }
                sb.append(" ) : ").append(parts[parts.length - 1].trim());
                return sb.toString();
            }
        }
        
        // Text without a colon is bracketed whole: prefix "Win" with "Alpha" gives "Win ( Alpha
        // )".
        if (idFound || !isOnlyId) {
            return (prefix.isEmpty() ? "" : prefix + " ") + "( " + gameName + " )";
        }
        
        return prefix;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read without a check.
        return modelWalletArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView bonusName, amount, dateTime;
        LinearLayout ll_wallet;
        TextView tv_previous_amount, tv_current_amount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bonusName = itemView.findViewById(R.id.bonusName);
            amount = itemView.findViewById(R.id.coins);
            dateTime = itemView.findViewById(R.id.dateTime);
            ll_wallet = itemView.findViewById(R.id.ll_wallet);
            tv_previous_amount = itemView.findViewById(R.id.tv_previous_amount);
            tv_current_amount = itemView.findViewById(R.id.tv_current_amount);
        }
    }

}
