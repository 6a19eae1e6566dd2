/*
 * Drops clicks that arrive within intervalMillis of the last accepted one and forwards the rest to
 * onSingleClick.
 */
package app.ui.clicks;

import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener {

    /** 两次有效点击之间的最小间隔（毫秒） */
    public long intervalMillis = 500L;

    /** 记录上一次有效点击的时间 */
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict, so a click exactly 500 ms later is dropped. lastClickTime
        // starts at 0, so the first click passes.
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onSingleClick();
            lastClickTime = currentTimeMillis;
        }
    }

    /**
     * 单次点击事件
     */
    public abstract void onSingleClick();
}
