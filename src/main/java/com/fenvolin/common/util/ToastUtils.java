/*
 * Shows short toasts centred on screen (gravity 17 is Gravity.CENTER), always built from the
 * application context so any caller can use them without an Activity.
 */
package com.fenvolin.common.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenvolin.common.constant.PublicApplication;

public class ToastUtils {

    /**
     * Null or empty text is skipped, so no blank toast appears.
     */
    public static void show(String content) {
        if (!TextUtils.isEmpty(content)) {
            Toast toast = Toast.makeText(PublicApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    public static void show(int strResId) {
        Toast toast = Toast.makeText(PublicApplication.getApplication().getApplicationContext(), strResId, Toast.LENGTH_SHORT);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

}
