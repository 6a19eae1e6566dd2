/*
 * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5,
 * so 28.
 */
package com.fenvolin.common.util;

import android.content.Context;

public class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
