/*
 * Click listener that passes a click to onMultiClick only when ClickUtil does not judge it too
 * close to the last accepted click. Rejected clicks leave the stored time unchanged.
 */
package com.zt.publicmodule.core.widget;

import android.view.View;

import com.zt.publicmodule.core.util.ClickUtil;

/**
 * 防止短时间内重复点击
 */
public abstract class MultiClickListener implements View.OnClickListener {
    /**
     * 最后的点击时间
     */
    private long mLastClickTime = -1;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();

        if (!ClickUtil.isFastDoubleClick(mLastClickTime, currentClickTime)) {
            mLastClickTime = currentClickTime;
            onMultiClick(v);
        }
    }
}
