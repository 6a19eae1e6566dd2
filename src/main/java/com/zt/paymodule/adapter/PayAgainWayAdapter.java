/*
 * Shows each pay channel in the list as a row with its name. Tapping a row closes the picker
 * dialog and hands that row's channel id to the ride detail screen's repay request. The caller
 * supplies the list, the dialog and the screen, and the adapter keeps them for its whole life.
 */
package com.zt.paymodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.TakeBusRecordDetailActivity;
import com.fenvolin.common.widget.wheelpicker.PickerDialog;

import java.util.List;

/**
 * The channels a failed ride can be paid again through; a tap closes the dialog and asks for the
 * repay order through that channel.
 */
public class PayAgainWayAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private final TakeBusRecordDetailActivity activity;
    /**
     * Kept by reference, not copied. A change made by the list's owner shows only after the owner
     * notifies the adapter.
     */
    private final List<PayWayBody> ways;
    private final PickerDialog dialog;

    public PayAgainWayAdapter(TakeBusRecordDetailActivity activity, List<PayWayBody> ways, PickerDialog dialog) {
        this.activity = activity;
        this.ways = ways;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return ways.size();
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ccb_pay_way, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        // Captured on each bind. Because the click listener is replaced on every bind, a recycled
        // row always repays through the channel it now shows.
        PayWayBody way = ways.get(position);
        ((TextView) holder.getView(R.id.tv_pay_way)).setText(way.getChannelName());
        holder.getView(R.id.ll_item).setOnClickListener(v -> {
            // The dialog is dismissed before the request starts, so the picker is gone whatever
            // the request's outcome.
            dialog.dismiss();
            activity.requestAgainPay(way.getChannelId());
        });
    }
}
