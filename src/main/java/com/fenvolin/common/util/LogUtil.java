/*
 * Applies the same debug-only gate as LogBus, with TAG as the default tag. A null message prints
 * as "null".
 */
package com.fenvolin.common.util;

import android.util.Log;

import com.fenvolin.common.constant.PublicApplication;

/** Logging of the older network layer, only in debug builds. */
public class LogUtil {
    private static final String TAG = "jalrodex";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (PublicApplication.isDebug()) Log.d(tag, String.valueOf(msg));
    }

    /**
     * Error logs always use TAG; there is no tagged variant.
     */
    public static void e(String msg) {
        if (PublicApplication.isDebug()) Log.e(TAG, String.valueOf(msg));
    }
}
