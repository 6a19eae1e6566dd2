/*
 * Supplies the tip view and its placement for one step of a guideview overlay: a white, centred
 * line of text placed below the highlighted target. Taps on the tip go to whatever click listener
 * is set, which is what closes the guide.
 */
package com.fenvolin.bus.homemodule.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;

/**
 * The home menu's one-time guide: a tip under the highlighted tile; a tap on it closes the guide.
 */
public class MutiComponent implements Component {
    private final Context context;
    /**
     * This field is read only when the tip is tapped, so setListener may be called before or after
     * getView.
     */
    private View.OnClickListener listener;

    public MutiComponent(Context context) {
        this.context = context;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The tip is built in code rather than inflated from a layout, so the inflater passed in
        // is not used.
        TextView tipView = new TextView(context);
        tipView.setText("常用功能都在这里，点击进入\n我知道了");
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setGravity(Gravity.CENTER);
        tipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, tapping the tip does nothing.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return tipView;
    }

    @Override
    public int getAnchor() {
        // ANCHOR_BOTTOM together with FIT_CENTER places the tip under the target and centred on it
        // horizontally.
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Only a vertical offset of 10 is applied; the horizontal offset stays 0.
        return 10;
    }
}
