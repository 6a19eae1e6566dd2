/*
 * Draws page dots for a ViewPager given through setViewPager. The page listener and the adapter
 * observer it registers both call invalidate, so onDraw rereads the count and the current item
 * each time. Call setViewPager after the pager has its adapter, because only the adapter present
 * then is observed.
 */
package com.fenvolin.home.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager: one per page, the current one filled.
 */
public class UIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public UIndicator(Context context) {
        super(context);
    }

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dot size follows the view's height: the diameter equals the height, centres step by two
        // diameters, and the row is centred horizontally. With height 10, width 100 and three
        // pages: radius 5, step 20, start 30, and centres at 30, 50 and 70. With no pages, nothing
        // is drawn.
        float radius = getHeight() / 2f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }
}
