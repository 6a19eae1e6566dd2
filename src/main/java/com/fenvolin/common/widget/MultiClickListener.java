/*
 * Click listener that drops clicks arriving too soon after the last accepted one, as judged by
 * ViewUtils.isMultClick, and forwards the rest to onMultiClick.
 */
package com.fenvolin.common.widget;

import android.view.View;

import com.fenvolin.common.util.ViewUtils;

public abstract class MultiClickListener implements View.OnClickListener {

    private long mLastClickTime = -1;

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (!ViewUtils.isMultClick(mLastClickTime, curClickTime)) {
            // Only accepted clicks update the time, so rejected taps don't push the window
            // forward.
            mLastClickTime = curClickTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
