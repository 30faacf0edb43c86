/*
 * Shows one Starline bid per row in a RecyclerView, reusing the bid-history row layout. The
 * adapter inflates a row, looks up its views once in the ViewHolder, and calls bind with the Data
 * entry at that position. bind builds a header from the game name, splits the bid timestamp into a
 * date and a full time, and picks the digit field to show from the game type. It then sets one of
 * three result states from the won time and the win points.
 */
package com.valnemex.matkaapp.adapterclass;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.responseclass.DataStarlineWin;

import java.util.List;

public class SLWonHistoryAdapter extends RecyclerView.Adapter<SLWonHistoryAdapter.ViewHolder> {

    Context context;
    /**
     * The adapter keeps this list reference as given and has no update method, so the caller must
     * change this same list and notify the adapter itself.
     */
    private final List<DataStarlineWin.Data> dataList;

    public SLWonHistoryAdapter(Context context, List<DataStarlineWin.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding holds no guard, so position must be within the list that getItemCount reported.
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Inner (non-static) class: each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvHeader;
        private final TextView tvGameType;
        private final TextView tvDigits;
        private final TextView tvPoints;
        private final TextView tvBidId;
        private final TextView tvBidDate;
        private final TextView tvTransactionTime;
        private final TextView tvStatus;
        private final ImageView ivStatusIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvGameType = itemView.findViewById(R.id.tvGameType);
            tvDigits = itemView.findViewById(R.id.tvDigits);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvBidId = itemView.findViewById(R.id.tvBidId);
            tvBidDate = itemView.findViewById(R.id.tvBidDate);
            tvTransactionTime = itemView.findViewById(R.id.tvTransactionTime);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            ivStatusIcon = itemView.findViewById(R.id.ivStatusIcon);
        }

        /**
         * Every view is written on each call, so a recycled row never shows values from the entry
         * it held before.
         */
        public void bind(DataStarlineWin.Data data) {

            String gameNameStr = data.getGameName();
            // A missing or empty name, or the placeholder "Main Game" in any letter case, becomes
            // "Starline " plus the game id. For example, a game id of 7 gives "Starline 7".
            if (gameNameStr == null || gameNameStr.isEmpty() || gameNameStr.equalsIgnoreCase("Main Game")) {
                gameNameStr = "Starline " + data.getGameId();
            }
            tvHeader.setText(gameNameStr);
            tvPoints.setText(data.getBidPoints());
            tvBidId.setText(data.getGameId());

            String biddedAt = data.getBiddedAt();

            // Only text before the first space goes to the date field. "A B" shows "A" as the
            // date, and the time line still holds the whole string. A value with no space is shown
            // whole in both fields.
            if (biddedAt != null && biddedAt.contains(" ")) {
                String[] parts = biddedAt.split(" ");
                tvBidDate.setText(parts[0]);
                tvTransactionTime.setText("Transaction Time : " + biddedAt);
            } else {
                tvBidDate.setText(biddedAt);
                tvTransactionTime.setText("Transaction Time : " + biddedAt);
            }

            String type = data.getGameType();
            // A null type is mapped to "" so the switch cannot throw, and the row falls into the
            // default case.
            switch (type != null ? type : "") {
                case "single_digit":
                    tvGameType.setText("single_digit");
                    tvDigits.setText(data.getDigit());
                    break;
                // The server key is spelled "panna", but the label shown is "pana". All three
                // panna types show the pana field rather than the digit.
                case "single_panna":
                    tvGameType.setText("single_pana");
                    tvDigits.setText(data.getPana());
                    break;
                case "double_panna":
                    tvGameType.setText("double_pana");
                    tvDigits.setText(data.getPana());
                    break;
                case "triple_panna":
                    tvGameType.setText("triple_pana");
                    tvDigits.setText(data.getPana());
                    break;
                // Any type not listed here is shown as it arrived, with "-" in place of digits.
                default:
                    tvGameType.setText(data.getGameType());
                    tvDigits.setText("-");
                    break;
            }

            String winPoints = data.getWinPoints();
            String wonAt = data.getWonAt();

            // wonAt is checked first. A missing, empty or literal "null" value means the bid is
            // still pending, whatever winPoints holds.
            if (wonAt == null || wonAt.isEmpty() || wonAt.equalsIgnoreCase("null")) {
                tvStatus.setText("Best Of Luck");
                tvStatus.setTextColor(Color.parseColor("#FF9800"));
                ivStatusIcon.setImageResource(R.drawable.ic_filter_funnel);
                // Only the pending state tints the icon. The other two branches clear the filter
                // so a recycled view does not keep this tint.
                ivStatusIcon.setColorFilter(Color.BLACK);
            } else if (winPoints == null || winPoints.isEmpty() || winPoints.equals("0")) {
                tvStatus.setText("Better luck next time");
                tvStatus.setTextColor(Color.parseColor("#E91E63"));
                ivStatusIcon.setImageResource(R.drawable.ic_thumb_down);
                ivStatusIcon.clearColorFilter();
            } else {
                tvStatus.setText("Congratulations. You Won (" + winPoints + ")");
                tvStatus.setTextColor(Color.parseColor("#009688"));
                ivStatusIcon.setImageResource(R.drawable.ic_thumb_up);
                ivStatusIcon.clearColorFilter();
            }
        }
    }
}
