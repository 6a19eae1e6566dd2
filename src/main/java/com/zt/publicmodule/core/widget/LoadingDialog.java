/*
 * Full-screen loading dialog: the window is sized to the screen width and height reported by
 * ScreenUtil and centred. The load_layout content is set in onCreate, which runs when the dialog
 * is first shown.
 */
package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.zt.publicmodule.R;
import com.zt.publicmodule.core.util.ScreenUtil;

public class LoadingDialog extends Dialog {

    private WindowManager.LayoutParams lp;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_notification);
        lp = getWindow().getAttributes();
        lp.height = ScreenUtil.getScreenHeight(context);
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.gravity = Gravity.CENTER;
        // No dimming behind the dialog, and the window is drawn at 0.99 alpha.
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
