/*
 * Lists ring entries for a list view, one title per row in the platform's single-line text layout.
 * setRings swaps the data without notifying, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvolin.common.model.RingEneity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rings the reminder can use, one title a row.
 */
public class RingListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<RingEneity> rings = new ArrayList<>();

    public RingListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRings(List<RingEneity> rings) {
        // A null list becomes an empty one, so getCount and getView never dereference null.
        this.rings = rings == null ? new ArrayList<RingEneity>() : rings;
    }

    @Override
    public int getCount() {
        return rings.size();
    }

    @Override
    public Object getItem(int position) {
        return rings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why the recycled or inflated row
        // can be cast directly.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(rings.get(position).getTitle());
        return view;
    }
}
