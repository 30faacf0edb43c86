/*
 * Binds starline games to s_l_turnament_layout rows, showing each game's name, result and whether
 * it is open now. The chart icon starts TableActivity with chartUrl as an extra, and a tap on a
 * row goes to the OnItemClickListener with that game. updateList swaps the list and the chart URL
 * together and rebinds every row.
 */
package com.valnemex.matkaapp.adapterclass;

import android.content.Context;
import android.content.Intent;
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
import com.valnemex.matkaapp.activityclass.TableActivity;
import com.valnemex.matkaapp.responseclass.DataStarlineGameList;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

import java.util.List;

public class SLListAdapter extends RecyclerView.Adapter<SLListAdapter.ViewHolder> {

    /**
     * Held by reference and read without a null check in onBindViewHolder and getItemCount, so it
     * must be non-null before binding.
     */
    private List<DataStarlineGameList.Data.StarlineGame> starlineGameList;
    private OnItemClickListener listener;
    /**
     * Read when the chart icon is tapped, not at bind time, so after updateList every row opens
     * the new URL even before it rebinds.
     */
    private String chartUrl;

    public SLListAdapter(Context context, List<DataStarlineGameList.Data.StarlineGame> starlineGameList, String chartUrl, OnItemClickListener listener) {
        this.starlineGameList = starlineGameList;
        this.chartUrl = chartUrl;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged redraws every visible row, since no per-item difference is worked out.
     */
    public void updateList(List<DataStarlineGameList.Data.StarlineGame> newList, String newChartUrl) {
        this.starlineGameList = newList;
        this.chartUrl = newChartUrl;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(DataStarlineGameList.Data.StarlineGame starlineGame,View view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s_l_turnament_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataStarlineGameList.Data.StarlineGame starlineGame = starlineGameList.get(position);
        holder.gameName.setText(starlineGame.getName());
        holder.gameResult.setText(starlineGame.getResult());

        // Open only when isPlay is true and TimeUtility.isCloseTimePast returns false for the
        // value passed here.
        boolean marketOpen = starlineGame.isPlay() && !TimeUtility.isCloseTimePast(starlineGame.getName());
        // Both branches use the same clock icon and set every status field, so a recycled row
        // never keeps the tint or text of the game it showed before.
        if (marketOpen) {
            holder.marketOpen.setText("Running now");
            holder.marketOpen.setTextColor(Color.parseColor("#4CAF50"));
            holder.alarm_icon.setImageResource(R.drawable.clocks);
            holder.alarm_icon.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary_color));
        } else {
            holder.marketOpen.setText("Closed for Today");
            holder.marketOpen.setTextColor(Color.parseColor("#D81B60"));
            holder.alarm_icon.setImageResource(R.drawable.clocks);
            holder.alarm_icon.setColorFilter(Color.GRAY);
        }

        holder.chartTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed launch is caught and logged, so the tap does nothing instead of
                // crashing the list.
                try {
                    Intent intent = new Intent(v.getContext(), TableActivity.class);
                    // The extra's key comes from the chart string resource, so the receiving
                    // screen has to read it with that same resource value.
                    intent.putExtra(v.getContext().getString(R.string.chart), chartUrl);
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set again on every bind, capturing this position's game so the callback never gets the
        // holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(starlineGame, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return starlineGameList.size();
    }

    /**
     * Caches the row's views once per inflation; binds then reuse these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameName;
        TextView gameResult;
        ImageView gamePlay;
        TextView marketOpen;
        ImageView chartTable;
        ImageView alarm_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            gameName = itemView.findViewById(R.id.gameName);
            gameResult = itemView.findViewById(R.id.gameResult);
            gamePlay = itemView.findViewById(R.id.gamePlay);
            marketOpen = itemView.findViewById(R.id.marketOpen);
            chartTable = itemView.findViewById(R.id.chartTable);
            alarm_icon = itemView.findViewById(R.id.alarm_icon);
        }
    }

}
