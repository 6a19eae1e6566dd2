/*
 * View holder that looks up child views by id and caches each result, so later calls for the same
 * id skip findViewById.
 */
package com.fenvolin.common.widget.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public View convertView;
    private Context mContext;

    public BaseRecycleViewHolder(View convertView) {
        super(convertView);

        this.convertView = convertView;
        mContext = convertView.getContext();
    }

    /**
     * The cast is unchecked: the caller's expected type must match the real view. A failed lookup
     * caches null and is retried on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
