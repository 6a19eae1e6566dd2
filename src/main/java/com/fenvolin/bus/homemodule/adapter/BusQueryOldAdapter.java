/*
 * A ListView adapter over a mixed list of lines and stops. The search results or history entries
 * are appended with addData after clear. getView chooses the row form by type: a line shows its
 * name and two ends, and anything else is treated as a stop and shows its name only.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.BusStop;

import java.util.ArrayList;
import java.util.List;

/**
 * The older search's rows: lines (name, ends) and stops (name), as found or from the history.
 */
public class BusQueryOldAdapter extends BaseAdapter {
    private final Activity activity;
    private final DatabaseHelper databaseHelper;
    /**
     * Items are untyped so that lines and stops can share one list. The list is final and is
     * changed only in place.
     */
    private final List<Object> data = new ArrayList<>();

    public BusQueryOldAdapter(Activity activity, DatabaseHelper databaseHelper) {
        this.activity = activity;
        this.databaseHelper = databaseHelper;
    }

    /**
     * Returns the live list itself. Changes made through it are not redrawn until the adapter is
     * notified.
     */
    public List<Object> getData() {
        return data;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after existing rows. Callers call clear first to replace the results rather than
     * extend them.
     */
    public void addData(List<Object> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_bus_query_old, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_name);
        TextView desc = convertView.findViewById(R.id.tv_desc);
        Object item = data.get(position);
        // The row form is chosen by type. Any item that is not a BusLine is cast to BusStop.
        if (item instanceof BusLine) {
            BusLine line = (BusLine) item;
            name.setText(line.getLineName());
            desc.setText(line.getStartStop() + " - " + line.getEndStop());
            // Visibility is set in both branches because a recycled row may last have shown the
            // other kind.
            desc.setVisibility(View.VISIBLE);
        } else {
            name.setText(((BusStop) item).getStopName());
            desc.setVisibility(View.GONE);
        }
        return convertView;
    }
}
