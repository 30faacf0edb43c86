/*
 * Binds each DataPlaying in a list to a row inflated from item_bid_confirmation, putting its game
 * type, session, digits and bid points into four text views. The list is held by reference, so its
 * owner changes it and then notifies the adapter.
 */
package com.valnemex.matkaapp.adapterclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ganesh567.R;
import com.valnemex.matkaapp.responseclass.DataPlaying;

import java.util.List;

/** One row per bid: game type, session, digits and points. */
public class BidConfirmationAdapter extends RecyclerView.Adapter<BidConfirmationAdapter.ViewHolder> {

    private final List<DataPlaying> bidList;

    public BidConfirmationAdapter(List<DataPlaying> bidList) {
        // Not copied, so getItemCount and binding read the caller's list as it is at that moment.
        // This is why TurnamentActivity calls notifyItemInserted after adding.
        this.bidList = bidList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid_confirmation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataPlaying bid = bidList.get(position);
        holder.type.setText(bid.getGame_type());
        holder.session.setText(bid.getSession());
        holder.digits.setText(bid.getDigits());
        holder.points.setText(bid.getBid_points());
    }

    @Override
    public int getItemCount() {
        return bidList.size();
    }

    /**
     * Looks up the four text views once per row view, so rebinding only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, session, digits, points;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.tvBidType);
            session = itemView.findViewById(R.id.tvBidSession);
            digits = itemView.findViewById(R.id.tvBidDigits);
            points = itemView.findViewById(R.id.tvBidPoints);
        }
    }
}
