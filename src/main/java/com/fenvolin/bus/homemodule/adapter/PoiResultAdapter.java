/*
 * Feeds a list view with the places a search returned, showing each place's title and snippet in
 * the search-history row layout with that layout's "go here" controls hidden. setPoiItems swaps in
 * a result set, hides the progress bar the adapter was given and redraws, so the bar stays visible
 * until the first results arrive.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.bus.homemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a search found, each with its address; the search's progress bar goes once they are
 * in.
 */
public class PoiResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final ProgressBar progressBar;
    /**
     * Starts empty so getCount is 0 before any results; setPoiItems stores the caller's list as
     * is, so it must not be null.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    public PoiResultAdapter(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
        progressBar.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from the history layout and may be recycled, so every bind rewrites both texts
        // and hides the go-here views again.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.search_history_item, parent, false);
        PoiItem item = getItem(position);
        ((TextView) view.findViewById(R.id.simple_address)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.detail_address)).setText(item.getSnippet());
        view.findViewById(R.id.iv_go_here).setVisibility(View.GONE);
        view.findViewById(R.id.tv_go_here).setVisibility(View.GONE);
        return view;
    }
}
