/*
 * Static helpers: the WeChat app id, the status bar height read from the platform's own resources,
 * and clearing the views the input method manager still holds.
 */
package com.fenvolin.common.util;

import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class CommonUtils {
    /** The app's WeChat app id (a placeholder here, as in SchemeManager). */
    public static String getWxAppid(Context context) { return "YOUR_WX_APP_ID"; }

    /** The height of the status bar, from the system's dimension (0 where there is none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The input method manager keeps the last focused view, and with it the screen, after the
     * screen is gone; this drops those references.
     */
    public static void fixFocusedViewLeak(Application application) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Each field is cleared on its own. A name this platform version lacks throws and is
        // skipped, so the remaining fields are still cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // These fields are private to the framework, so access must be forced before the
                // set.
                field.setAccessible(true);
                field.set(imm, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
