/*
 * Adds a findViewById that forwards to the inherited getView, with the view type chosen by the
 * caller.
 */
package com.fenvolin.common.widget.recycleview;

import android.view.View;

/** The holder of the base adapters: the cached view lookups of BaseRecycleViewHolder. */
public class CommonViewHolder extends BaseRecycleViewHolder {
    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }
}
