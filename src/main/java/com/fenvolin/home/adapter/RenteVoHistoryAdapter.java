/*
 * Lists earlier trip searches, each row showing a Transfer's start and end positions. Tapping a
 * row hands that Transfer back to the hosting activity as its result and finishes the activity. A
 * clear-history button, visible only on the last row, forwards to ClearHistoryItemClick.
 * onBindViewHolder lets the base class bind first, then sets up that button.
 */
package com.fenvolin.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.widget.MultiClickListener;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.fenvolin.common.widget.recycleview.NewBaseRecycleViewAdapter;
import com.fenvolin.home.R;

public class RenteVoHistoryAdapter extends NewBaseRecycleViewAdapter<Transfer> {
    /**
     * Called without a null check, so the constructor must receive a non-null listener.
     */
    private ClearHistoryItemClick clearHistoryListener;

    public interface ClearHistoryItemClick {
        void clearHistory();
    }

    public RenteVoHistoryAdapter(Activity myActivity, ClearHistoryItemClick clearHistoryListener) {
        super(myActivity);
        this.clearHistoryListener = clearHistoryListener;
    }

    @Override
    protected void bindViewData(CommonViewHolder holder, Transfer transfer) {
        TextView histroy_start = (TextView) holder.findViewById(R.id.histroy_start);
        TextView histroy_end = (TextView) holder.findViewById(R.id.histroy_end);
        histroy_start.setText(transfer.getStartPosition());
        histroy_end.setText(transfer.getEndPosition());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips returning a result when no activity is available.
                if (myActivity() != null) {
                    Intent intent = new Intent();
                    // The receiving screen reads the pick under the "transfer" key and must match
                    // result code 99999; putExtra needs Transfer to be Parcelable or Serializable.
                    intent.putExtra("transfer", transfer);
                    myActivity().setResult(99999, intent);
                    myActivity().finish();
                }
            }
        });

    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_line_plan_history;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tv_clear_history = (TextView) holder.findViewById(R.id.tv_clear_history);
        tv_clear_history.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clearHistoryListener.clearHistory();
            }
        });
        // Visibility is set in both branches because rows are recycled: a view once bound as the
        // last row must hide the button when it is bound elsewhere. With five items, only position
        // 4 shows it, and an empty list never shows it.
        if (position == mData.size() - 1){
            tv_clear_history.setVisibility(View.VISIBLE);
        }else {
            tv_clear_history.setVisibility(View.GONE);
        }
    }
}
