/*
 * Formats a duration in seconds and a clock time into short display strings.
 */
package com.fenvolin.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtil {

    /**
     * Over an hour gives hours and minutes, with a zero minute count shown as 1, so 7200 gives
     * "2小时1分钟". Exactly 3600 stays in the minute branch as "60分钟", and below 60 the seconds are
     * shown as they are.
     */
    public static String getFriendlyTime(long seconds) {

        if (seconds > 60 * 60) {
            long hours = seconds / 3600;
            long mins = seconds % 3600 / 60;
            return hours + "小时" + (mins > 0 ? mins : 1) + "分钟";
        } else if (seconds >= 60) {
            long mins = seconds / 60;
            return (mins > 0 ? mins : 1) + "分钟";
        } else {
            return seconds + "秒";
        }
    }

    /**
     * Null gives ""; otherwise the time is formatted as HH:mm in the default time zone.
     */
    public static String getTime(Date enterpriseBusLocation) {

        if (enterpriseBusLocation == null) {
            return "";
        }

        String dateFormat = "";
        try {
            dateFormat = new SimpleDateFormat("HH:mm").format(enterpriseBusLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateFormat;
    }
}
