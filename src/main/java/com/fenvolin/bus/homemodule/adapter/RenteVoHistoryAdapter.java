/*
 * Binds past Transfer entries into rows showing start and end positions, with a row tap handled by
 * HistoryItemClickListener. onBindViewHolder extends the base binding by wiring a clear-history
 * text in every row through ClearHistoryClickListener and making it visible only on the last one.
 * The ClearHistoryItemClick given at construction is kept in clickListener.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.widget.recycleview.CommonViewHolder;
import com.zt.publicmodule.core.widget.recycleview.NewBaseRecycleViewAdapter;

public class RenteVoHistoryAdapter extends NewBaseRecycleViewAdapter<Transfer> {
    ClearHistoryItemClick clickListener;

    public RenteVoHistoryAdapter(Activity activity, ClearHistoryItemClick clickListener) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_line_plan_history;
    }

    @Override
    protected void bindViewData(CommonViewHolder holder, Transfer transfer) {
        TextView startText = (TextView) holder.findViewById(R.id.histroy_start);
        TextView endText = (TextView) holder.findViewById(R.id.histroy_end);
        startText.setText(transfer.getStartPosition());
        endText.setText(transfer.getEndPosition());
        // A new listener is attached on every bind so a reused row carries its current transfer.
        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, transfer));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView clearHistoryText = (TextView) holder.findViewById(R.id.tv_clear_history);
        // Wired on every row, since a reused row can move into the last position.
        clearHistoryText.setOnClickListener(new ClearHistoryClickListener(this));
        // Only the last row shows the "clear history" action
        if (position == mData.size() - 1) {
            clearHistoryText.setVisibility(View.VISIBLE);
        } else {
            // Reset explicitly so a reused former last row stops showing the action; with three
            // items only position 2 shows it.
            clearHistoryText.setVisibility(View.GONE);
        }
    }

    public interface ClearHistoryItemClick {
        void clearHistory();
    }
}
