/*
 * ScrollView that reports each scroll offset change to one optional listener, passing itself with
 * the new and old offsets after the superclass has handled the change.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnScrollListener onScrollListener = null;

    public ObservableScrollView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollListener != null) {
            onScrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    public interface OnScrollListener {
        void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
