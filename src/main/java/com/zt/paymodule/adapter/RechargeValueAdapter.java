/*
 * Backs five fixed amount labels, drawing every cell as a single TextView. At most one cell is
 * marked selected; the caller chooses which, and the adapter only redraws.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.paymodule.R;

/**
 * The recharge amounts to pick from ("10元" … "100元"), the selected one highlighted.
 */
public class RechargeValueAdapter extends BaseAdapter {
    private static final String[] VALUES = {"10元", "20元", "30元", "50元", "100元"};
    private final Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called. An
     * out-of-range value likewise highlights nothing.
     */
    private int selectedPosition = -1;

    /** requestCode tells which screen asks (1001: the balance recharge). */
    public RechargeValueAdapter(Context context, int requestCode) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every cell is redrawn, because the previously selected cell must also lose its selected
        // state.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return VALUES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label with its suffix, such as "20元", not a number.
        return VALUES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_recharge_value, parent, false));
        view.setText(VALUES[position]);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
