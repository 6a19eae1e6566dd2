/*
 * Lists place results in a RecyclerView, each row showing a title and snippet, an icon chosen by
 * historyMode, and an optional go-here action. The caller sets two flags, hideActions and
 * historyMode, and rows read them when they are bound, so a change affects only rows bound
 * afterwards. Taps on the row and on the go-here icon reach one listener through separate methods,
 * each with the row position.
 */
package com.fenvolin.bus.homemodule.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.bus.homemodule.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private ArrayList<PoiItem> items;
    /**
     * When true, the go-here icon and text are gone and the divider is invisible.
     */
    private boolean hideActions;

    OnItemClickListener itemClickListener;

    /**
     * Selects the history icon when true and the location icon when false.
     */
    private boolean historyMode;

    public SearchHistoryAdapter(ArrayList<PoiItem> items) {
        this.items = items;
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * Empties the list passed in, since items is that same list, then redraws.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public PoiItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_history_item, viewGroup, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder searchHistoryViewHolder, final int i) {

        // Visibility is set on every bind because holders are reused across rows.
        searchHistoryViewHolder.ivGoHere.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        searchHistoryViewHolder.tvGoHere.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the divider's layout space, unlike GONE used for the actions.
        searchHistoryViewHolder.bottomLine.setVisibility(hideActions ? View.INVISIBLE : View.VISIBLE);

        PoiItem poiItem = getItem(i);
        searchHistoryViewHolder.simpleAddress.setText(poiItem.getTitle());
        searchHistoryViewHolder.detailAddress.setText(poiItem.getSnippet());
        searchHistoryViewHolder.ivHistory.setImageResource(historyMode ? R.drawable.icon_history : R.drawable.my_location);
        // The row sends itemClick and only the go-here icon sends iconClick, both with the
        // position captured at bind time.
        searchHistoryViewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(v, i);
            }
        });
        searchHistoryViewHolder.ivGoHere.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.iconClick(v, i);
            }
        });
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    /**
     * Swaps the list without notifying RecyclerView.
     */
    public void setItems(ArrayList<PoiItem> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);

        void iconClick(View view, int position);
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView simpleAddress;
        TextView detailAddress;
        ImageView ivHistory;
        TextView tvGoHere;
        ImageView ivGoHere;

        View bottomLine;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleAddress = itemView.findViewById(R.id.simple_address);
            detailAddress = itemView.findViewById(R.id.detail_address);
            ivHistory = itemView.findViewById(R.id.iv_history);
            tvGoHere = itemView.findViewById(R.id.tv_go_here);
            ivGoHere = itemView.findViewById(R.id.iv_go_here);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
