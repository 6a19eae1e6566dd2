// Stand-in for binioter GuideView's Guide (the library is not served): shows the components in a dimmed layer over the activity until dismissed.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        layer.setClickable(true);
        if (builder.autoDismiss) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        for (Component component : builder.components) {
            // Components go at the layer's top-left, with anchor, fit and offsets ignored. No
            // highlight is cut around the target view, unlike GuideView.
            layer.addView(component.getView(LayoutInflater.from(activity)));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer);
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (layer == null || layer.getParent() == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.listener != null) builder.listener.onDismiss();
    }
}
