/*
 * Dialog that shows a layout inflated at construction as a sheet pinned to the bottom of the
 * screen. Because the content view exists from the constructor on, callers can find and wire its
 * children through getContentView before show. onCreate then attaches it, makes the dialog
 * non-cancelable, and sizes the window to full width and content height.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvolin.common.R;

public class ActionSheetDialog extends Dialog {

    private static final String TAG = ActionSheetDialog.class.getSimpleName();

    private View mContentView;

    public View getContentView() {
        return mContentView;
    }

    public ActionSheetDialog(Context context, int layout) {
        super(context, R.style.slideDialog);

        mContentView = LayoutInflater.from(context).inflate(layout, null);
    }

    public ActionSheetDialog(Context context, int style, int layout) {
        super(context, style);

        mContentView = LayoutInflater.from(context).inflate(layout, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mContentView);
        // Back presses and outside touches won't dismiss it, so the inflated layout needs its own
        // way to close the dialog.
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        } else {
            Log.w(TAG, "window is null!");
        }
    }
}
