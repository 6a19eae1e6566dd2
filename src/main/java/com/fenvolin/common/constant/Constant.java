/*
 * Holds static values and helpers for the older screens: a fixed area code and a fallback centre
 * point, the last location fix, a translucent status bar switch, a weakly held set of screens,
 * reminder bookkeeping and access to the application. All of this state is process-wide and
 * static. The location fields read zero until something writes them. Both status bar helpers rest
 * on the same API level check, so a screen that draws under the bar also offsets its top bar.
 */
package com.fenvolin.common.constant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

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

    /**
     * True from API 19 on; releseOutBar and shouldOffsetStatusBar both use it, so drawing under
     * the bar and offsetting below it always switch together.
     */
    public static boolean isKitkatVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Lets the content reach under a translucent status bar, where the system allows it. */
    public static void releseOutBar(Activity activity) {
        if (isKitkatVersion()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The oldest version's screens that collect themselves (result and record screens). */
    public static class ActivityCollector {
        /**
         * The set's keys are weak, so a finished screen can be collected even if it is never
         * removed from here.
         */
        private static final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

        public static void addActivity(Activity activity) {
            activities.add(activity);
        }

        /** How long a waiting dialog may stay up, in ms. */
        public static long loadingTimeout = 10000;
        /** The arrival reminders on show, keyed "notificationId,lineId,stopId". */
        public static final Map<String, Object> remindMap = new ConcurrentHashMap<>();

        /**
         * Removing an absent key does nothing, while a null key throws NullPointerException,
         * because ConcurrentHashMap accepts no null keys.
         */
        public static void removeReminder(String key) {
            remindMap.remove(key);
        }

        /** Screens drawn under a translucent status bar move their top bar below it. */
        public static boolean shouldOffsetStatusBar() {
            return isKitkatVersion();
        }
    }

    /** The application, for the oldest version's code that has no context at hand. */
    public static class AppContextHolder {
        public static Application getInstance() {
            return PublicApplication.getApplication();
        }

        public static Context getContext() {
            return getInstance();
        }
    }
}
