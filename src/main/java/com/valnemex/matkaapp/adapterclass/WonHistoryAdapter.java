/*
 * Shows one main-market bid per row in a RecyclerView, reusing the bid-history row layout. bind
 * builds a header from a game name, falling back to the game list that
 * DashboardFragment.getGameList returns, and appends the session in upper case. It splits the bid
 * timestamp into a date and a full time. The game type and session decide which open or close
 * digit or pana values are shown, and the won time and win points pick one of three result states.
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
import com.valnemex.matkaapp.fragment.DashboardFragment;
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.responseclass.DataWin;

import java.util.List;

public class WonHistoryAdapter extends RecyclerView.Adapter<WonHistoryAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference with no update method, so callers must change this same list and notify
     * the adapter.
     */
    private final List<DataWin.Data> dataList;

    public WonHistoryAdapter(Context context, List<DataWin.Data> dataList) {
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

        public void bind(DataWin.Data data) {

            // Upper-cased for the header only. Later comparisons with "open" ignore case, so they
            // still match. A null session becomes "", giving a header such as "Name ()".
            String session = data.getSession() != null ? data.getSession().toUpperCase() : "";
            String gameNameStr = data.getGameName();

            // A missing, empty or "Main Game" name is looked up by matching a game list entry's id
            // against this bid's game id. The first match wins.
            if (gameNameStr == null || gameNameStr.isEmpty() || gameNameStr.equalsIgnoreCase("Main Game")) {
                List<DataGameList.Data> gameList = DashboardFragment.getGameList();
                // A null game list skips the lookup, and the generic fallback below applies.
                if (gameList != null) {
                    for (DataGameList.Data g : gameList) {
                        if (g.getId().equals(data.getGameId())) {
                            gameNameStr = g.getName();
                            break;
                        }
                    }
                }
            }

            // Checked again because the lookup may find nothing, or find an entry whose own name
            // is empty or "Main Game". The result is "Game " plus the id.
            if (gameNameStr == null || gameNameStr.isEmpty() || gameNameStr.equalsIgnoreCase("Main Game")) {
                gameNameStr = "Game " + data.getGameId();
            }
            tvHeader.setText(gameNameStr + " (" + session + ")");
            tvPoints.setText(data.getBidPoints());
            tvBidId.setText(data.getGameId());

            String biddedAt = data.getBiddedAt();

            // Only text before the first space goes to the date field. The time line always
            // repeats the whole raw string.
            if (biddedAt != null && biddedAt.contains(" ")) {
                String[] parts = biddedAt.split(" ");
                tvBidDate.setText(parts[0]);
                tvTransactionTime.setText("Transaction Time : " + biddedAt);
            } else {
                tvBidDate.setText(biddedAt);
                tvTransactionTime.setText("Transaction Time : " + biddedAt);
            }

            String type = data.getGameType();
            // A null type maps to "" and reaches the default case, which shows the raw type and
            // "-".
            switch (type != null ? type : "") {
                case "single_digit":
                    tvGameType.setText("single_digit");
                    // Any session other than "open", including an empty one, uses the close digit.
                    tvDigits.setText(session.equalsIgnoreCase("open") ? data.getOpenDigit() : data.getCloseDigit());
                    break;
                case "jodi_digit":
                    tvGameType.setText("jodi_digit");
                    // No session choice applies here: the shown value uses both digits, open
                    // first.
                    tvDigits.setText(data.getOpenDigit() + data.getCloseDigit());
                    break;
                case "single_panna":
                    tvGameType.setText("single_pana");
                    tvDigits.setText(session.equalsIgnoreCase("open") ? data.getOpenPana() : data.getClosePana());
                    break;
                case "double_panna":
                    tvGameType.setText("double_pana");
                    tvDigits.setText(session.equalsIgnoreCase("open") ? data.getOpenPana() : data.getClosePana());
                    break;
                case "triple_panna":
                    tvGameType.setText("triple_pana");
                    tvDigits.setText(session.equalsIgnoreCase("open") ? data.getOpenPana() : data.getClosePana());
                    break;
                case "half_sangam":
                    tvGameType.setText("half_sangam");
                    // Open session shows open digit, then close pana. Any other session shows open
                    // pana, then close digit. For example, an open digit of 3 with a close pana of
                    // 128 shows "3-128".
                    tvDigits.setText(session.equalsIgnoreCase("open") ? data.getOpenDigit() + "-" + data.getClosePana() : data.getOpenPana() + "-" + data.getCloseDigit());
                    break;
                case "full_sangam":
                    tvGameType.setText("full_sangam");
                    // Both panas are shown, open first, joined by "-", whatever the session.
                    tvDigits.setText(data.getOpenPana() + "-" + data.getClosePana());
                    break;

                default:
                    tvGameType.setText(data.getGameType());
                    tvDigits.setText("-");
                    break;
            }

            String winPoints = data.getWinPoints();
            String wonAt = data.getWonAt();

            // A missing, empty or literal "null" won time means the result is pending, whatever
            // winPoints holds.
            if (wonAt == null || wonAt.isEmpty() || wonAt.equalsIgnoreCase("null")) {
                tvStatus.setText("Best Of Luck");
                tvStatus.setTextColor(Color.parseColor("#FF9800"));
                ivStatusIcon.setImageResource(R.drawable.ic_filter_funnel);
                // Only the pending state tints the icon. The other branches clear the filter so a
                // recycled view does not keep this tint.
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
