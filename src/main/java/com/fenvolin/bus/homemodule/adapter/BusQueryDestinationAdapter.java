/*
 * A ListView adapter that shows only the name of each entity from a destination search. It reuses
 * the old search's row layout, hiding the description line. Refresh is by replacing the list
 * through setData.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.BusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops the destination search found, by name.
 */
public class BusQueryDestinationAdapter extends BaseAdapter {
    private final Activity activity;
    private final DatabaseHelper databaseHelper;
    private List<BusEntity> data = new ArrayList<>();

    public BusQueryDestinationAdapter(Activity activity, DatabaseHelper databaseHelper) {
        this.activity = activity;
        this.databaseHelper = databaseHelper;
    }

    /**
     * The list is replaced by reference, not copied, and the ListView is told to redraw.
     */
    public void setData(List<BusEntity> entities) {
        data = entities;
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
        // Positions serve as ids, so ids are not stable across calls to setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The description is hidden only on a fresh inflate. That is enough, because nothing in
        // this adapter ever makes it visible again, so recycled rows keep it hidden.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_bus_query_old, parent, false);
            convertView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).getName());
        return convertView;
    }
}
