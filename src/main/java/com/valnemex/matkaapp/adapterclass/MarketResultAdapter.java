/*
 * Shows each market's name and result in item_market_result rows, with updateData swapping the
 * whole backing list and rebinding every row.
 */
package com.valnemex.matkaapp.adapterclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.responseclass.DataGameList;

import java.util.List;

public class MarketResultAdapter extends RecyclerView.Adapter<MarketResultAdapter.ViewHolder> {

    private List<DataGameList.Data> dataList;

    public MarketResultAdapter(List<DataGameList.Data> dataList) {
        this.dataList = dataList;
    }

    public void updateData(List<DataGameList.Data> newDataList) {
        this.dataList = newDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataGameList.Data data = dataList.get(position);
        holder.marketName.setText(data.getName());
        // A null result shows "N/A"; an empty string is shown as it is.
        holder.marketResult.setText(data.getResult() != null ? data.getResult() : "N/A");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives and
        // no bind is attempted.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Static because it needs no state from the adapter; it only caches the two text views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView marketName;
        TextView marketResult;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            marketName = itemView.findViewById(R.id.marketName);
            marketResult = itemView.findViewById(R.id.marketResult);
        }
    }
}
