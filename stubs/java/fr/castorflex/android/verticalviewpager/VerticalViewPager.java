// Stand-in for castorflex's VerticalViewPager (the served 19.0.1 takes support-library adapters, the app passes androidx ones): an androidx ViewPager whose pages turn vertically.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A transformer the app sets later replaces this one, and the pages then slide sideways,
        // unlike castorflex's pager, which scrolls vertically without any transformer.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Swaps the axes, so a vertical drag drives the horizontal pager. */
    private MotionEvent swapXY(MotionEvent ev) {
        float x = ev.getY() / getHeight() * getWidth();
        float y = ev.getX() / getWidth() * getHeight();
        ev.setLocation(x, y);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
