package com.zt.publicmodule.core.util;

import com.fenvolin.common.util.UIUtil;

/**
 * Durations of the older planner's plans and steps, given in seconds.
 */
public class DurationFormatter {

    public static String formatDuration(long seconds) {
        return UIUtil.getFriendlyTime(seconds);
    }
}
