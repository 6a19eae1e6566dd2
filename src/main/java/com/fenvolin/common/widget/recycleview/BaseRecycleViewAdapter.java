/*
 * An abstract class with no members of its own, used only to hold two nested listener types.
 */
package com.fenvolin.common.widget.recycleview;

import android.view.View;

/**
 * The row listeners of the recycler adapters: a tap or a long press on the row at a position.
 */
public abstract class BaseRecycleViewAdapter {

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }
}
