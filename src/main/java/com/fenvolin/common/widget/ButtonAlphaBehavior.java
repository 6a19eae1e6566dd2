/*
 * Makes an ImageView in a CoordinatorLayout fade with the vertical position of a RelativeLayout
 * sibling.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ButtonAlphaBehavior extends CoordinatorLayout.Behavior<ImageView> {

    private float value;
    public ButtonAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof RelativeLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        // Half the dependency's height is fixed on the first change. With a height of 400 the
        // value is 200, so y 100 gives alpha 0.5 and y 200 gives full opacity.
        if (value == 0)
            value = dependency.getHeight() * 0.5f;
        float alpha = dependency.getY() / value;
        child.setAlpha(alpha);
        // Returning true tells CoordinatorLayout that the child changed.
        return true;
    }
}
