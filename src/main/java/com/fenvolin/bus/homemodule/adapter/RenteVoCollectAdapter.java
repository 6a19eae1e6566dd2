/*
 * Binds saved Transfer plans into rows showing "start-end". The delete icon hands the plan to the
 * hosting PlanCollectActivity's addCollectPlan, and a row tap returns the plan to the caller as an
 * activity result.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.ui.PlanCollectActivity;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.widget.recycleview.CommonViewHolder;
import com.fenvolin.common.widget.recycleview.NewBaseRecycleViewAdapter;

public class RenteVoCollectAdapter extends NewBaseRecycleViewAdapter<Transfer> {
    public RenteVoCollectAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_line_plan_collect;
    }

    @Override
    protected void bindViewData(CommonViewHolder holder, final Transfer transfer) {
        TextView contentText = (TextView) holder.findViewById(R.id.tv_collect_address);
        contentText.setText(transfer.getStartPosition() + "-" + transfer.getEndPosition());
        // myActivity() must be a PlanCollectActivity, or this cast throws ClassCastException when
        // the icon is tapped.
        holder.findViewById(R.id.iv_delete_collect).setOnClickListener(v -> ((PlanCollectActivity) myActivity()).addCollectPlan(transfer));

        // Like a history row, a collected plan goes back to the planner that opened the list.
        holder.itemView.setOnClickListener(v -> {
            // The caller must check for result code 99999 and read the "transfer" extra to get the
            // chosen plan.
            myActivity().setResult(99999, new Intent().putExtra("transfer", transfer));
            myActivity().finish();
        });
    }
}
