/*
 * Flattens month groups into one list of rows: a String row is a month heading and a TakeBusRecord
 * row is a ride, each drawn with its own layout. setCategories rebuilds the flat list.
 * getItemViewType and getView decide the row kind by the same instanceof test, which keeps
 * recycled views matched to their kind.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.activity.TakeBusRecordDetailActivity;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.model.TakeBusRecordCategory;
import com.zt.paymodule.util.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rides by month: a row with the month's name, then its rides (line, time, amount, failed ones
 * marked); a ride opens its detail.
 */
public class TakeBusRecordAdapter extends BaseAdapter {
    private final Context context;
    /**
     * For group A with two rides and group B with one, this holds A, ride, ride, B, ride, so
     * getCount is 5.
     */
    private final List<Object> rows = new ArrayList<>();

    public TakeBusRecordAdapter(Context context, List<TakeBusRecordCategory> categories) {
        this.context = context;
        setCategories(categories);
    }

    public void setCategories(List<TakeBusRecordCategory> categories) {
        // Cleared first, so a second call replaces the rows rather than appending. Rides are
        // copied in now, so rides added to a category later show only after another call.
        rows.clear();
        for (TakeBusRecordCategory category : categories) {
            rows.add(category.getmCategoryName());
            rows.addAll(category.getItems());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, so the list never hands a heading's TextView to a ride row or the reverse.
        // The casts on convertView below depend on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            TextView month = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_take_bus_record_month, parent, false));
            month.setText((String) row);
            return month;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_take_bus_record, parent, false);
        // payPrice is in fen: 250 becomes 2.5 before the #0.00 format and the leading minus.
        // Status 13 shows the failed mark; any other status sets empty text, which clears a
        // recycled row's mark.
        TakeBusRecord record = (TakeBusRecord) row;
        ((TextView) view.findViewById(R.id.tv_line)).setText(record.getProprietorName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(record.getActualOrderTime());
        ((TextView) view.findViewById(R.id.tv_amount)).setText("-" + DecimalFormatUtil.format(String.valueOf(record.getPayPrice() / 100.0), "#0.00"));
        ((TextView) view.findViewById(R.id.tv_state)).setText(record.getStatus() == 13 ? "支付失败" : "");
        // Set on each bind, so a recycled row opens the ride it now shows. The record travels in
        // the Intent as a Serializable extra.
        view.setOnClickListener(v -> context.startActivity(new Intent(context, TakeBusRecordDetailActivity.class).putExtra("TakeBusRecord", record)));
        return view;
    }
}
