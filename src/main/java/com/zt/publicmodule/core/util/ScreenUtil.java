/*
 * The version name and device id come straight from DeviceParams. The width is the current
 * display's width in pixels, read from the context's resources.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;

import com.fenvolin.common.util.DeviceParams;

/** The device and app facts the oldest version hands to pages, and the screen's width. */
public class ScreenUtil {
    public static String getVersionName() {
        return DeviceParams.appVersionName();
    }

    public static String getDeviceId(Context context) {
        return DeviceParams.deviceid();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
