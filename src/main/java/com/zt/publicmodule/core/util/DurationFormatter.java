/*
 * Formats times for the older screens: durations in seconds through UIUtil, and clock times with a
 * fixed pattern.
 */
package com.zt.publicmodule.core.util;

import com.fenvolin.common.util.UIUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations of the older planner's plans and steps, given in seconds, and a line's bus times.
 */
public class DurationFormatter {

    public static String formatDuration(long seconds) {
        // The seconds are passed unchanged to UIUtil.getFriendlyTime, which produces the text.
        return UIUtil.getFriendlyTime(seconds);
    }

    /** A clock time as "HH:mm"; none gives "". */
    public static String formatTime(Date time) {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe; the
        // 24-hour pattern gives 14:05 for five past two in the afternoon.
        return time == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
    }
}
