/*
 * Shows a copy of the record list in an adapter for list views. updateData copies records into
 * shown, and getCount, getItem and getView read only shown. getView fills each row from the
 * record's flags and reports clicks by position to the optional listener.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.zt.paymodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharges (refundFlag "1", +amount) and withdrawals ("2", -amount applied for) of the balance,
 * newest first, with their time and state.
 */
public class BalanceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RechargeAndWithdrawDetailInfo> records;
    /**
     * Rows come from this copy, so changes to records appear only after updateData; updateData
     * itself does not notify the list view.
     */
    private final List<RechargeAndWithdrawDetailInfo> shown = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void click(int position);
    }

    public BalanceListAdapter(Context context, List<RechargeAndWithdrawDetailInfo> records) {
        this.context = context;
        this.records = records;
        updateData();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Takes the rows of the list the adapter was built on. */
    public void updateData() {
        shown.clear();
        shown.addAll(records);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is; every text is set again below, so no old values
        // remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_balance_detail, parent, false);
        RechargeAndWithdrawDetailInfo record = shown.get(position);
        // Any refundFlag other than "1", null included, is shown as a withdrawal. For the state,
        // orderStat "1" shows a pending label that differs for recharge and withdrawal, "2" shows
        // the success label, and any other value, null included, shows the closed label.
        boolean recharge = "1".equals(record.refundFlag);
        ((TextView) view.findViewById(R.id.tv_type)).setText(recharge ? "充值" : "提现");
        ((TextView) view.findViewById(R.id.tv_amount)).setText(recharge ? "+" + record.tranAmtYuan : "-" + record.tranAmtYuanApply);
        ((TextView) view.findViewById(R.id.tv_time)).setText(record.createTime);
        ((TextView) view.findViewById(R.id.tv_state)).setText("1".equals(record.orderStat) ? (recharge ? "待支付" : "审核中")
                : "2".equals(record.orderStat) ? "成功" : "已关闭");
        // The listener is read at click time, so a listener set after the row was bound still
        // receives the click.
        view.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.click(position);
        });
        return view;
    }
}
