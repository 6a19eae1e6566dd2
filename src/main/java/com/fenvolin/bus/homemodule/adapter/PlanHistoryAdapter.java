/*
 * Shows route history entries as rows of start and end addresses in a RecyclerView list that can
 * be collapsed to a row limit or expanded to show everything. Rows come from the list held in
 * items, which setData swaps and clear empties. getItemCount decides how many rows show from the
 * expanded flag. Row clicks report the bound position to the registered listener.
 */
package com.fenvolin.bus.homemodule.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.home.model.TransferHistoryEntity;

import java.util.List;

//历史记录
public class PlanHistoryAdapter extends RecyclerView.Adapter<PlanHistoryAdapter.PlanHistoryViewHolder> {

    private List<TransferHistoryEntity> items = null;
    /**
     * Row limit used only while collapsed; the one-argument constructor sets it to 3.
     */
    private int maxCount = 3;
    /**
     * Flipped by toggleExpanded; while true, getItemCount returns the full list size.
     */
    public boolean expanded = false;

    OnItemClickListener itemClickListener;

    public PlanHistoryAdapter(List<TransferHistoryEntity> items) {
        this(items, 3);
    }

    public PlanHistoryAdapter(List<TransferHistoryEntity> items, int maxCount) {
        this.items = items;
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Empties the list in place, which is the same list the caller passed in, then redraws.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public TransferHistoryEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Collapsed, a list of 3 or more shows at most maxCount rows, while a shorter list shows all. With
        // maxCount 3, 5 items show 3 and 2 items show 2.
        int size = items.size();
        // Because of min, a maxCount larger than the list still shows only the list's size.
        return expanded ? size : (size >= 3 ? Math.min(maxCount, size) : size);
    }

    /**
     * Replaces the backing list without notifying RecyclerView, so the new rows appear only after
     * a later notify such as toggleExpanded or clear.
     */
    public void setData(List<TransferHistoryEntity> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PlanHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_history_item, viewGroup, false);
        return new PlanHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHistoryViewHolder planHistoryViewHolder, final int i) {
        TransferHistoryEntity transferHistory = getItem(i);

        planHistoryViewHolder.startAddress.setText(transferHistory.getStartPosition());
        planHistoryViewHolder.endAddress.setText(transferHistory.getEndPosition());

        // The listener gets the position captured when this row was bound, which is an index into
        // items.
        planHistoryViewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(view, i);
            }
        });
    }


    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    static class PlanHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView startAddress;
        TextView endAddress;

        public PlanHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            startAddress = itemView.findViewById(R.id.address_start);
            endAddress = itemView.findViewById(R.id.address_end);
        }
    }
}
