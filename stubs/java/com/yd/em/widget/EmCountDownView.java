// Stand-in for the YD feed SDK's reward countdown view (the SDK's core is not in the tree): a plain view that never counts down, as no reward ad is served.
package com.yd.em.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmCountDownView extends View {
    public interface OnCountDownListener {
        void start();

        void finish();
    }

    public EmCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long millis) {
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
    }

    public void startCountDown() {
    }

    public void pauseCountDown() {
    }

    public void release() {
    }
}
