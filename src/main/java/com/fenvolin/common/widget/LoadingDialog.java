/*
 * Full-screen loading dialog with no dimming behind it; it shows the load layout. The lp field
 * initializer runs after the Dialog constructor has created the window, so the constructor can
 * size those window attributes to the screen.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.fenvolin.common.R;
import com.fenvolin.common.util.DeviceParams;

public class LoadingDialog extends Dialog {
    private WindowManager.LayoutParams lp  = getWindow().getAttributes();

    public LoadingDialog(Context context) {
        super(context, R.style.loading_notification);
        lp.height = DeviceParams.screenHeight(context);
        lp.width = DeviceParams.screenWidth(context);
        lp.gravity = Gravity.CENTER;
        // dimAmount 0 leaves the screen behind undarkened, and alpha 0.99 keeps the window just
        // short of fully opaque.
        lp.dimAmount = 0f;
        lp.alpha = 0.99f;
        getWindow().setAttributes(lp);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_layout);
    }
}
