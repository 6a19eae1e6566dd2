/*
 * A ListView that calls onLoadMore when scrolling stops with the last row visible. The flag and
 * listener from the setters are read at that moment, so they may be changed at any time. onRefresh
 * is never called by this class.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when scrolled to its end (while loading more is
 * enabled); refreshing is the listener's onRefresh.
 */
public class XListView extends ListView {
    private boolean pullLoadEnable;
    private IXListViewListener listener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor, so a later setOnScrollListener call replaces it and
        // load-more stops.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling comes to rest and the list has rows, so an empty list
                // never asks. With 20 rows it fires once position 19 is visible.
                if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && listener != null
                        && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }
}
