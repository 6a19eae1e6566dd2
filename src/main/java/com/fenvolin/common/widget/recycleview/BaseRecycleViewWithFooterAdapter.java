/*
 * Base adapter for one row layout, with an optional footer view appended after the data. The item
 * count, view type and holder creation all branch on whether mFooterView is set. setFooterView and
 * removeFooterView notify the RecyclerView themselves; setmData does not.
 */
package com.fenvolin.common.widget.recycleview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.constant.PublicApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewWithFooterAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    protected List<T> mData = new ArrayList<>();

    public static final int TYPE_FOOTER = 11;
    public static final int TYPE_NORMAL = 12;
    protected View mFooterView;

    @Override
    public int getItemCount() {
        // With a footer, one extra slot is added after the data: for example, 3 items give a count
        // of 4, with the footer at position 3.
        return mFooterView == null ? mData.size() : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position < mData.size()) {
            return TYPE_NORMAL;
        }
        return TYPE_FOOTER;
    }

    /**
     * Returns a copy, so edits to it do not change the adapter.
     */
    public List<T> getmData() {
        return new ArrayList<>(mData);
    }

    public boolean hasFooter() {
        return mFooterView != null;
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            // Must run before the footer is cleared, while count minus one is still the footer's
            // position.
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
    }

    public void setFooterView(View footer) {
        if (this.mFooterView == null) {
            this.mFooterView = footer;
            // Must run after the footer is assigned, so that count minus one now points at the new
            // last slot.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setmData(List<T> mData) {
        this.mData.clear();
        this.mData.addAll(new ArrayList<>(mData));
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // Footer rows are never passed to convert, so convert never sees a position at or beyond
        // mData.size().
        if (getItemViewType(position) == TYPE_NORMAL) {
            convert(holder, mData.get(position), position);
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new BaseRecycleViewHolder(mFooterView);
        }

        // Inflated from the application context with no parent, so the root's layout params from
        // the XML are not applied.
        return new BaseRecycleViewHolder(LayoutInflater.from(PublicApplication.getApplication()).inflate(getItemLayoutRes(), null, false));
    }


    public abstract void convert(BaseRecycleViewHolder holder, T item, int position);

    protected abstract int getItemLayoutRes();
}
