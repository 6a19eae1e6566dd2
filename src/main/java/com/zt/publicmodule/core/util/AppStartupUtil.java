/*
 * Reads the device screen's pixel size and density through static helpers.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Facts about the device the oldest version lays its screens out by.
 */
public class AppStartupUtil {
    /** A screen taller than twice its width (18:9 and longer) gets the long layouts. */
    public static boolean isLongScreen() {
        // Resources.getSystem gives the metrics of the whole display, independent of any activity
        // or its configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // 1080 × 2340: 2340 > 2 × 1080 = 2160, so the screen counts as long; orientation does not
        // matter because max and min are taken.
        return Math.max(metrics.heightPixels, metrics.widthPixels) > 2 * Math.min(metrics.heightPixels, metrics.widthPixels);
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
