/*
 * Static getters for the facts that requests carry: ANDROID_ID, the app's version name and code
 * from the package manager, the OS release, model, maker and screen size in pixels. The ID and
 * version lookups go through the application that PublicApplication holds.
 */
package com.fenvolin.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.fenvolin.common.constant.PublicApplication;

/** The device and app facts the older requests carry. */
public class DeviceParams {
    public static String deviceid() {
        return Settings.Secure.getString(PublicApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String appVersionName() {
        PackageInfo info = packageInfo();
        // If the package lookup fails, the result is "" instead of null.
        return info == null ? "" : info.versionName;
    }

    public static String appVersionCode() {
        PackageInfo info = packageInfo();
        // The version code as text, so 42 gives "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int screenWidth(Context context) {
        // Read from the current display metrics, which follow orientation, so width and height
        // swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static PackageInfo packageInfo() {
        Context app = PublicApplication.getApplication();
        try {
            // Flag 0 asks for no extra sections. Any exception, not only NameNotFoundException,
            // yields null.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
