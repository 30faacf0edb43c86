/*
 * Binds Gali Desawar game entries to rows of the g_d_turnament_layout, showing each game's name,
 * time, result and whether it is open now. Rows read straight from the list field, which
 * updateList swaps out whole before forcing a full rebind. A game counts as open only when its
 * play flag is set and TimeUtility reports that its time has not passed. A tap on a row goes to
 * the OnItemClickListener with that game and the tapped view.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.responseclass.DataDesawarList;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

import java.util.List;

public class GaliDesawarListAdapter extends RecyclerView.Adapter<GaliDesawarListAdapter.ViewHolder> {

    /**
     * Held by reference and read directly by onBindViewHolder and getItemCount, so it must be
     * non-null before the adapter is attached, or size() throws.
     */
    private List<DataDesawarList.Data.GaliDesawarGame> galiDesawarGameList;
    private OnItemClickListener listener;
    private String chartUrl;
    public GaliDesawarListAdapter(Context context, List<DataDesawarList.Data.GaliDesawarGame> galiDesawarGameList, String chartUrl, OnItemClickListener listener) {
        this.galiDesawarGameList = galiDesawarGameList;
        this.chartUrl = chartUrl;
        this.listener = listener;
    }

    /**
     * Replaces the list and the chart URL together; notifyDataSetChanged rebinds every visible row
     * because no per-item difference is worked out.
     */
    public void updateList(List<DataDesawarList.Data.GaliDesawarGame> newList, String newChartUrl) {
        this.galiDesawarGameList = newList;
        this.chartUrl = newChartUrl;
        notifyDataSetChanged();
    }

    /**
     * Receives the bound game object and the tapped row view, so the caller can act on the item
     * without looking it up by position.
     */
    public interface OnItemClickListener {
        void onItemClick(DataDesawarList.Data.GaliDesawarGame galiDesawarGame,View view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row correct layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.g_d_turnament_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataDesawarList.Data.GaliDesawarGame galiDesawarGame = galiDesawarGameList.get(position);
        holder.gameName.setText(galiDesawarGame.getName());
        holder.closeTime.setText(galiDesawarGame.getTime());

        String result = galiDesawarGame.getResult();
        // Null, empty and the literal text "null" in any case all count as no result, so a result
        // of "NULL" shows as "**".
        if (result != null && !result.isEmpty() && !result.equalsIgnoreCase("null")) {
            holder.gameResult.setText(result);
        } else {
            holder.gameResult.setText("**");
        }
        // Both conditions must hold: with isPlay true but a time TimeUtility reports as past, the
        // row shows "Closed for Today".
        boolean marketOpen = galiDesawarGame.isPlay() && !TimeUtility.isCloseTimePast(galiDesawarGame.getTime());
        // Set Play Icon and Status
        if (marketOpen) {
            holder.gamePlay.setImageResource(R.drawable.baseline_play_circle_24);
            holder.gamePlay.setColorFilter(Color.WHITE);
            holder.marketOpen.setText("Running now");
            holder.marketOpen.setTextColor(Color.parseColor("#00C853"));
        } else {
            holder.gamePlay.setImageResource(R.drawable.baseline_play_circle_24);
            holder.gamePlay.setColorFilter(Color.GRAY);
            holder.marketOpen.setText("Closed for Today");
            holder.marketOpen.setTextColor(Color.parseColor("#D81B60"));
        }

        // Set Icons and Colors
        holder.alarmIcon.setImageResource(R.drawable.baseline_history_24);
        holder.alarmIcon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary_color));
        
        holder.playGameBtnLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary_color));

        

        // A new listener is set on each bind and captures this position's game, replacing the one
        // left from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(galiDesawarGame, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galiDesawarGameList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameName;
        TextView gameResult;
        ImageView gamePlay;
        TextView marketOpen;
        TextView closeTime;
        ImageView chartTable;
        ImageView alarmIcon;
        View playGameBtnLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.gameName);
            gameResult = itemView.findViewById(R.id.gameResult);
            gamePlay = itemView.findViewById(R.id.gamePlay);
            closeTime = itemView.findViewById(R.id.closeTime);
            marketOpen = itemView.findViewById(R.id.marketOpen);
            chartTable = itemView.findViewById(R.id.chartTable);
            alarmIcon = itemView.findViewById(R.id.alarm_icon);
            playGameBtnLayout = itemView.findViewById(R.id.play_game_btn_layout);
        }
    }
}
