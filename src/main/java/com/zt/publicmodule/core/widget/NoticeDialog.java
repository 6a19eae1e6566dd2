/*
 * Static helpers for toasts and AlertDialogs. show builds a fresh centred text toast on each call.
 * systemShow reuses one shared toast showing a success or failure image and queues a message so
 * the handler cancels it after 800 ms. The alert and confirm overloads build titled dialogs from
 * string resources; note that alert(Context, String) shows a toast, not a dialog.
 */
package com.zt.publicmodule.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.R;

public class NoticeDialog {
    private static final int MESSAGE_HIDE_TOAST = 1;
    private static Toast mToast;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class,
     * so first use must happen on a thread with a Looper, normally the main thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                // Cancels the shared toast that systemShow displayed.
                case 1:
                    if (mToast != null) {
                        mToast.cancel();
                    }
                default:
                    break;
            }
        }
    };

    public static void alert(Context context, String message) {
        show(context, message);
    }

    public static void confirm(Context context, String message, DialogInterface.OnClickListener confirm,
                               DialogInterface.OnClickListener cancel) {
        Resources resources = context.getResources();
        new AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.prompt))
                .setMessage(message)
                .setPositiveButton(resources.getString(R.string.ok), confirm)
                .setNegativeButton(resources.getString(R.string.cancel), cancel).show();
    }

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void systemShow(Context context, String message, int code) {
        // Skips a null context or an Activity that is finishing. The shared toast is created with
        // the first context that passes this check and is kept statically.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            if (mToast == null)
                mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            RelativeLayout rl = new RelativeLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(params);
            // Code 0 selects the success image; any other value selects the failure image.
            if (code == 0) {
                rl.setBackgroundResource(R.drawable.refresh_success);
            } else {
                rl.setBackgroundResource(R.drawable.refresh_fail);
            }
            mToast.setView(rl);
            mToast.show();
            Message hide = new Message();
            hide.what = MESSAGE_HIDE_TOAST;
            hide = mHandler.obtainMessage(MESSAGE_HIDE_TOAST);
            // Hides the shared toast 800 ms after it is shown, sooner than LENGTH_SHORT.
            mHandler.sendMessageDelayed(hide, 800);
        }
    }

    /**
     * Alert dialog with single button, default button text comes from string
     * ok.
     * 
     * @param context
     * @param stringResourceId
     */
    public static void alert(Context context, int stringResourceId) {
        // Passes a null listener, so the OK button only closes the dialog.
        alert(context, context.getResources().getString(stringResourceId), null);
    }

    public static void show(Context context, String message, boolean isLong) {
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {

            // Each call creates its own toast, independent of the shared mToast.
            Toast toast = new Toast(context);
            if (isLong) {
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            // Centred, then shifted 100 px down.
            toast.setGravity(Gravity.CENTER, 0, 100);
            RelativeLayout rl = new RelativeLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(params);
            TextView tv = new TextView(context);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(16);
            tv.setText(message);
            tv.setBackgroundResource(R.drawable.toast_bg);
            tv.setGravity(Gravity.CENTER);
            rl.setPadding(40, 0, 40, 0);
            rl.addView(tv);
            toast.setView(rl);
            toast.show();
        }
    }

    /**
     * Alert dialog with single button
     * 
     * @param context
     * @param message
     * @param listener click listener
     */
    public static void alert(Context context, String message, DialogInterface.OnClickListener listener) {
        Resources resources = context.getResources();
        new AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.prompt))
                .setMessage(message)
                .setPositiveButton(resources.getString(R.string.ok), listener).create().show();
    }

    /**
     * alert dialog with single button
     * 
     * @param context
     * @param message
     * @param listener click listener
     */
    public static void alert(Context context, String message, boolean cance,
            DialogInterface.OnClickListener listener) {
        Resources resources = context.getResources();
        // cance controls whether the back key closes the dialog. Touches outside never close it,
        // whatever cance is.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(cance)
                .setTitle(resources.getString(R.string.prompt))
                .setMessage(message)
                .setPositiveButton(resources.getString(R.string.ok), listener).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
