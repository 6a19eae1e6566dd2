/*
 * Pages move by changing the layout's own scroll offset. onLayout places the children left to
 * right from x = 0, and a drag scrolls by the finger's movement. On release, a target page goes to
 * snapToPage, which starts the Scroller, and computeScroll follows it frame by frame. currentPage
 * changes only in snapToPage, and only then is the listener called.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The welcome pages side by side, each as wide as the layout: a drag moves them, and on release
 * they settle on the nearest page (a fling goes on to the next or back to the previous one). The
 * listener hears each page that becomes current.
 */
public class WelcomeScrollLayout extends ViewGroup {
    private static final int FLING_VELOCITY = 600;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastX;
    private int currentPage;
    private OnViewChangeListener listener;

    public WelcomeScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the layout's own measure specs, so with an exact width every page is
            // as wide as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    private void snapToPage(int page) {
        // The target is clamped to the existing pages, so a fling past the last page settles back
        // on it, and with no children the target is 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = page * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels, so a 540-pixel settle takes
        // 540 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        invalidate();
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.OnViewChange(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any settle in progress so the finger takes over from where the pages are.
                scroller.abortAnimation();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers x and scrolls the pages right. Nothing limits the
                // offset while dragging; only the snap clamps it.
                scrollBy((int) (lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives velocity in pixels per second, the same unit FLING_VELOCITY
                // uses.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // A positive velocity is a rightward swipe, which moves back one page from
                // currentPage, not from where the drag ended.
                if (velocity > FLING_VELOCITY) {
                    snapToPage(currentPage - 1);
                } else if (velocity < -FLING_VELOCITY) {
                    snapToPage(currentPage + 1);
                } else {
                    // Rounds to the nearest page. With a width of 1080, an offset of 600 gives
                    // (600 + 540) / 1080 = 1, and an offset of 500 gives 0. The max keeps a layout
                    // that has not been laid out from dividing by zero.
                    snapToPage((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Every event is claimed, so the layout keeps receiving the rest of the gesture.
        return true;
    }
}
