/*
 * ViewPager whose paging can be switched off through setmCanSlide; while off, it neither scrolls
 * nor intercepts touches from its children.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CouponViewPager extends ViewPager {

    private boolean mCanSlide = true;

    public CouponViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs on every touch event, moves included, so a click listener set on the pager
        // fires for each one while sliding is enabled.
        performClick();
        // When mCanSlide is false, the && skips super, so the pager never handles the gesture.
        return mCanSlide&&super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mCanSlide&&super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return mCanSlide&&super.performClick();
    }

    public void setmCanSlide(boolean mCanSlide) {
        this.mCanSlide = mCanSlide;
    }
}
