/*
 * Formats a past moment as a relative Chinese label, measured against the device clock at the time
 * of the call.
 */
package com.fenvolin.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    /**
     * How long ago a time in epoch milliseconds was: "刚刚" within a minute, then minutes, then
     * hours within a day, else its month and day ("MM-dd"). Text that is no number is returned as
     * it is.
     */
    fun convertMDTimeLag(time: String): String {
        val millis = time.toLongOrNull() ?: return time
        val lag = System.currentTimeMillis() - millis
        return when {
            // A time ahead of the device clock gives a negative gap, so it also shows 刚刚.
            lag < 60_000L -> "刚刚"
            // Division truncates, so a gap of 119 seconds shows 1分钟前.
            lag < 3_600_000L -> "${lag / 60_000L}分钟前"
            lag < 86_400_000L -> "${lag / 3_600_000L}小时前"
            else -> SimpleDateFormat("MM-dd", Locale.CHINA).format(Date(millis))
        }
    }
}
