/*
 * Lists games in a RecyclerView, one row per Data entry, showing name, open and close times,
 * result, and whether the market is open. updateList swaps in a new list and forces a full rebind.
 * Each bind recomputes the open or closed label from the market flag and the close time. A row tap
 * goes to the supplied listener only when the stored live-user flag is set. A chart icon tap opens
 * TableActivity with the game's chart URL.
 */
package com.valnemex.matkaapp.adapterclass;

import android.content.Context;
import android.content.Intent;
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
import com.valnemex.matkaapp.responseclass.DataGameList;
import com.valnemex.matkaapp.shareprefclass.SharPrefClass;
import com.valnemex.matkaapp.shareprefclass.TimeUtility;

import java.util.List;

public class TurnamentListAdapter extends RecyclerView.Adapter<TurnamentListAdapter.ViewHolder> {

    private List<DataGameList.Data> dataList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(DataGameList.Data data, View view);
    }

    /**
     * The context argument is not stored. Views read their context from the row at bind time.
     */
    public TurnamentListAdapter(Context context, List<DataGameList.Data> dataList, OnItemClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * Keeps the new list by reference and rebinds every row, because notifyDataSetChanged carries
     * no per-item change information.
     */
    public void updateList(List<DataGameList.Data> newList) {
        this.dataList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.turnament_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a null list, a position past the end, and a null entry, leaving the row
        // untouched in each case.
        if (dataList == null || position >= dataList.size()) return;
        DataGameList.Data data = dataList.get(position);
        if (data == null) return;

        // Every view is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (holder.eventType != null) {
            holder.eventType.setText(data.getName() != null ? data.getName() : "");
        }

        Context context = holder.itemView.getContext();
        if (holder.marketOpen != null) {
            holder.marketOpen.setVisibility(View.VISIBLE);
        }
        if (holder.eventStatus != null) {
            holder.eventStatus.setImageResource(R.drawable.play);
        }
        if (holder.marketOpen != null) {
            // Open needs both the server flag and TimeUtility.isCloseTimePast to return false for
            // close_time. If the flag is true but that check returns true, the row shows closed.
            boolean isOpen = data.isMarket_open() && !TimeUtility.isCloseTimePast(data.getClose_time());
            if (isOpen) {
                holder.marketOpen.setText("MARKET OPEN");
                holder.marketOpen.setTextColor(ContextCompat.getColor(context, R.color.green));
                if (holder.eventStatus != null) {
                    holder.eventStatus.setImageResource(R.drawable.baseline_play_circle_24);
                }
            } else {
                holder.marketOpen.setText("MARKET CLOSE");
                holder.marketOpen.setTextColor(ContextCompat.getColor(context, R.color.red));
                if (holder.eventStatus != null) {
                    holder.eventStatus.setImageResource(R.drawable.baseline_play_circle_24);
                }
            }
        }
        // The result view is always recoloured, so a recycled row cannot keep a colour set
        // elsewhere.
        if (holder.eventNumber != null) {
            holder.eventNumber.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        }
        if (holder.openingTime != null) {
            holder.openingTime.setText(data.getOpen_time() != null ? data.getOpen_time() : "");
        }
        if (holder.closingTime != null) {
            holder.closingTime.setText(data.getClose_time() != null ? data.getClose_time() : "");
        }
        if (holder.eventNumber != null) {
            holder.eventNumber.setText(data.getResult() != null ? data.getResult() : "");
        }
        // A new listener is attached on each bind so the lambda captures this row's current entry
        // rather than one from an earlier bind.
        holder.itemView.setOnClickListener(v -> {
            // Taps are dropped silently when SharPrefClass.getLiveUser returns false or no
            // listener was given.
            if (SharPrefClass.getLiveUser(v.getContext())) {
                if (listener != null) {
                    listener.onItemClick(data, v);
                }
            }
        });
        if (holder.chartTable != null) {
            // The chart URL is passed under a key read from the string resource R.string.chart, so
            // the receiving activity must read the same key.
            holder.chartTable.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(v.getContext(), TableActivity.class);
                    intent.putExtra(v.getContext().getString(R.string.chart), data.getChart_url());
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, matching the null guard in onBindViewHolder.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Static holder that only caches view lookups. Any field may be null if the layout lacks its
     * id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView eventType, eventNumber, openingTime, closingTime, marketOpen;
        ImageView eventStatus, chartTable;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            eventType = itemView.findViewById(R.id.eventType);
            eventNumber = itemView.findViewById(R.id.eventNumber);
            eventStatus = itemView.findViewById(R.id.eventStatus);
            openingTime = itemView.findViewById(R.id.openingTime);
            closingTime = itemView.findViewById(R.id.closingTime);
            chartTable = itemView.findViewById(R.id.chartTable);
            marketOpen = itemView.findViewById(R.id.marketOpen);
        }
    }
}
