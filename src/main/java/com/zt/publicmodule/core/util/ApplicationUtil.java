/*
 * Holds one static helper that hands the application to CommonUtils.fixFocusedViewLeak.
 */
package com.zt.publicmodule.core.util;

import android.app.Application;

import com.fenvolin.common.util.CommonUtils;

/**
 * Application-wide helpers of the older screens.
 */
public class ApplicationUtil {
    /** Drops what the system still holds of a closed screen (the input method's focused view). */
    public static void release(Application application) {
        // The call is made with the application object; nothing is returned or checked.
        CommonUtils.fixFocusedViewLeak(application);
    }
}
