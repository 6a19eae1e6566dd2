/*
 * A ScrollView that passes every scroll position change to one optional listener, after the
 * platform has handled the change. Callers register through setOnScrollListner, and passing null
 * stops the forwarding.
 */
package com.fenvolin.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListner scrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the view still scrolls normally, because super runs first.
        if (scrollListener != null){
            scrollListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    public void setOnScrollListner(OnScrollListner listner){
        this.scrollListener = listner;
    }
    public interface OnScrollListner{
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
