/*
 * Formats durations and clock times as short labels: a seconds count becomes an hours-and-minutes,
 * minutes or seconds string with Chinese unit suffixes, and a Date becomes 24-hour HH:mm text.
 */
package app.map.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    public static String formatSeconds(long seconds) {
        if (seconds > 3600) {
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            // A whole hour plus less than a minute shows one minute rather than zero, so 3605
            // gives 1小时1分钟.
            return hours + "小时" + ((minutes <= 0) ? 1L : minutes) + "分钟";
        } else if (seconds >= 60) {
            long totalMinutes = seconds / 60;
            return ((totalMinutes <= 0) ? 1L : totalMinutes) + "分钟";
        } else {
            return seconds + "秒";
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        try {
            // A new formatter is built for each call and uses the device's default time zone,
            // giving text such as 14:05. Any exception returns an empty string, the same as a null
            // date.
            String format = new SimpleDateFormat("HH:mm").format(date);
            Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(date)");
            return format;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
