/*
 * Enlarges the touch area of a small view and detects repeated clicks. expandHotSpots posts its
 * work to the parent's queue, widens the child's hit rectangle by dp margins converted to pixels,
 * and gives that rectangle to a TouchDelegate on the child's direct parent.
 */
package com.fenvolin.common.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.fenvolin.common.constant.PublicApplication;

public class ViewUtils {

    public static void expandHotSpots(final  View parentView , final  View hotView,final  int top,final  int  left,final int bottom ,final  int right){
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                hotView.getHitRect(rect);
                rect.top -= DisplayUtils.dip2px(PublicApplication.getApplication(), top);
                rect.left -=DisplayUtils.dip2px(PublicApplication.getApplication(), left);
                rect.bottom +=DisplayUtils.dip2px(PublicApplication.getApplication(), bottom);
                rect.right +=DisplayUtils.dip2px(PublicApplication.getApplication(), right);
                final  TouchDelegate touchDelegate = new TouchDelegate(rect,hotView);
                // The delegate goes on hotView's own parent, which may differ from parentView, and
                // replaces any delegate already set there.
                if (View.class.isInstance(hotView.getParent())){
                    ((View)(hotView.getParent())).setTouchDelegate(touchDelegate);
                }
            }
        });

    }
    public static boolean isMultClick(long lastClickTime,long time) {
        // -1 means no earlier click; last 1000 and now 1400 give 400, under 500, so true.
        return lastClickTime != -1L && Math.abs(time - lastClickTime) < 500;
    }


}
