package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.model.Transfer;
import com.zt.publicmodule.core.widget.recycleview.CommonViewHolder;
import com.zt.publicmodule.core.widget.recycleview.NewBaseRecycleViewAdapter;

/**
 * Lists saved routes as "start-end". The delete icon and the whole row each get a listener bound
 * to that row's Transfer.
 */
public class RenteVoCollectAdapter extends NewBaseRecycleViewAdapter<Transfer> {
    public RenteVoCollectAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.rv_item_line_plan_collect;
    }

    @Override
    protected void bindViewData(CommonViewHolder holder, Transfer transfer) {
        TextView contentText = (TextView) holder.findViewById(R.id.tv_collect_address);
        // String concatenation prints a null position as "null".
        contentText.setText(transfer.getStartPosition() + "-" + transfer.getEndPosition());
        holder.findViewById(R.id.iv_delete_collect).setOnClickListener(new CollectDeleteClickListener(this, transfer));

        holder.itemView.setOnClickListener(new CollectItemClickListener(this, transfer));
    }
}
