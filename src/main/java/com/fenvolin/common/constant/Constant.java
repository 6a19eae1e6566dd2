package com.fenvolin.common.constant;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Values the older screens share: the home city and its centre (used when the fix lies in another
 * city) and the last located point.
 */
public class Constant {
    /** Xining's area code. */
    public static final String CITY_CODE = "0971";
    /** Longitude and latitude of Xining's centre (中心广场). */
    public static double jingdu = 101.776;
    public static double weidu = 36.608;
    /** The last fix the location helper received. */
    public static double locationLongitude;
    public static double locationLatitude;

    public static boolean isKitkatVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Lets the content reach under a translucent status bar, where the system allows it. */
    public static void releseOutBar(Activity activity) {
        if (isKitkatVersion()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The older screens that are open. */
    public static class ActivityCollector {
        public static final java.util.List<Activity> activities = new java.util.ArrayList<>();

        public static void addActivity(Activity activity) {
            activities.add(activity);
        }
    }
}
