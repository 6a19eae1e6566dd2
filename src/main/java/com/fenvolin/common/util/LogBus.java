/*
 * Logs only when PublicApplication reports a debug build. String.valueOf makes a null message
 * print as "null".
 */
package com.fenvolin.common.util;

import android.util.Log;

import com.fenvolin.common.constant.PublicApplication;

/** Tagged logging of the older screens, only in debug builds. */
public class LogBus {
    public static void e(String tag, String msg) {
        if (PublicApplication.isDebug()) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (PublicApplication.isDebug()) Log.i(tag, String.valueOf(msg));
    }
}
