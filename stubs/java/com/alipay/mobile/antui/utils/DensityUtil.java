// Stand-in for mPaaS AntUI's DensityUtil (mPaaS is not served): dp to pixels on the context's display.
package com.alipay.mobile.antui.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
