/*
 * Rounds the layout's corners through its view outline. The provider reads the radius field each
 * time the outline is rebuilt, and setRadius turns outline clipping on or off.
 */
package com.fenvolin.common.widget.roundcorner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with round corners: its children (and, with clipBackground, its background) are
 * clipped to a rounded rectangle of the given radius in pixels.
 */
public class RCRelativeLayout extends RelativeLayout {
    private int radius;
    private boolean clipBackground;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A radius of 0 gives a plain rectangle.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * Clipping is on only for a positive radius. invalidateOutline makes the provider run again
     * with the new value; without it the old shape would stay.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public boolean getClipBackground() {
        return clipBackground;
    }

    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
        invalidate();
    }
}
