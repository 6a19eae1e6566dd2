/*
 * Converts between date strings, Date, Calendar and millisecond timestamps for display, and
 * answers questions about the current time. Many methods share the five static SimpleDateFormat
 * instances declared at the top; methods with caller-supplied or one-off patterns build their own
 * formatter on each call. Parse failures are mostly swallowed: string converters return the empty
 * string or the input, diffDayWithToday returns Long.MIN_VALUE, isDateInRange returns false, and
 * transDateToCalendar returns the current time. getDaysOfTheMonth instead throws. isToday builds
 * on diffDayWithToday, and several same-day checks work by formatting two instants as yyyy-MM-dd
 * and comparing the strings.
 */
package com.fenvolin.common.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Shared formatters that use the default locale and time zone; yyyy_MM writes e.g. "2024年03月".
     */
    public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat MM_dd_HH_mm = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat HH_mm = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat yyyy_MM = new SimpleDateFormat("yyyy年MM月");

    /**
     * 将时间换成X分钟前、X小时前的形式
     */
    public static String convertTime(long timestamp) {
        String convertTime;
        long currentTime = System.currentTimeMillis();
        String currentDateStr = yyyy_MM_dd.format(currentTime);
        String dateStr = yyyy_MM_dd.format(timestamp);
        // Checks for the same day by comparing yyyy-MM-dd strings. A different day, even one
        // minute before midnight, skips the relative text and shows MM-dd HH:mm.
        if (TextUtils.equals(currentDateStr, dateStr)) {
            long diffTime = currentTime - timestamp;
            // Thresholds are in milliseconds with integer division: under 3 minutes gives "刚刚", 10
            // minutes ago gives "10分钟前", and 2 h 30 min ago gives "2小时前".
            if (diffTime >= 0 && diffTime < 3 * 60 * 1000) {
                convertTime = "刚刚";
            } else if (diffTime < 60 * 60 * 1000) {
                convertTime = String.valueOf(diffTime / (60 * 1000)) + "分钟前";
            } else if (diffTime < 24 * 60 * 60 * 1000) {
                convertTime = String.valueOf(diffTime / (60 * 60 * 1000)) + "小时前";
            } else {
                convertTime = "";
            }
        } else {
         convertTime =MM_dd_HH_mm.format(timestamp);
        }

        return convertTime;
    }

    /**
     * 判断返回结果的精度使用int值
     */
    public static long diffDayWithToday(String args) {
        // Long.MIN_VALUE marks empty or unparsable input, so callers must test for it before using
        // the day count.
        if (TextUtils.isEmpty(args)) {
            return Long.MIN_VALUE;
        }
        java.util.Date today = new java.util.Date(System.currentTimeMillis());
        String today_String = yyyy_MM_dd.format(today);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(yyyy_MM_dd.parse(args));
            long time1 = calendar.getTimeInMillis();
            // Reparsing today's formatted date sets time2 to midnight, so both values are day
            // starts and the division counts whole days. For example, "2024-03-10" against a today
            // of 2024-03-08 gives 2, and past dates give negative counts.
            calendar.setTime(yyyy_MM_dd.parse(today_String));
            long time2 = calendar.getTimeInMillis();
            // The round trip through Integer.parseInt throws NumberFormatException if the day
            // count exceeds the int range; only ParseException is caught here.
            return Integer.parseInt(String.valueOf((time1 - time2) / (1000 * 3600 * 24)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.MIN_VALUE;
    }

    public static String getCreateTimeText(Date createDate) {
        String time = HH_mm.format(createDate);
        Date now = new Date();
        Calendar newc = Calendar.getInstance();
        newc.setTime(now);
        String today = yyyy_MM_dd.format(newc.getTime());
        // Calendar.add crosses month and year boundaries, so on 1 January "yesterday" is 31
        // December of the previous year.
        newc.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = yyyy_MM_dd.format(newc.getTime());
        newc.add(Calendar.DAY_OF_YEAR, -1);
        String before = yyyy_MM_dd.format(newc.getTime());
        String createTimeTime = yyyy_MM_dd.format(createDate);
        if (createTimeTime.equals(today)) {
            return "今天" + " " + time;
        } else if (createTimeTime.equals(yesterday)) {
            return "昨天" + " " + time;
        } else if (createTimeTime.equals(before)) {
            return "前天" + " " + time;
        } else {
            // Dates older than the day before yesterday, and any future date, fall through to the
            // full yyyy-MM-dd form.
            return createTimeTime + " " + time;
        }
    }

    /**
     * 获取当前年
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Days in a month written as "2024年3月".
     */
    public static int getDaysOfTheMonth(String yearAndMonth) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Pattern M also accepts two-digit months, so "2024年03月" parses too. getActualMaximum
            // then gives 29 for February 2024 and 31 for March.
            calendar.setTime(new SimpleDateFormat("yyyy年M月").parse(yearAndMonth));
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            throw new IllegalArgumentException(yearAndMonth, e);
        }
    }

    public static String getCurrentYearAndMonth() {
        Date date = new Date();
        String nowMonth = yyyy_MM.format(date);
        return nowMonth;
    }

    public static String getDateFormatToShow(Long time, String format) {
        if (time == null) {
            // A null timestamp shows as "--"; the caller-supplied pattern is compiled fresh on
            // each call.
            return "--";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String result = simpleDateFormat.format(new Date(time));
        return result;
    }

    public static String getDiffYearDateAfter(int num) {
        Calendar calendar = Calendar.getInstance();
        java.util.Date formDate = new java.util.Date();
        calendar.setTime(formDate);
        // Calendar.add clamps the day of month, so adding one year to 29 February 2024 gives
        // 2025-02-28.
        calendar.add(Calendar.YEAR, num);//年份+num
        Date date = calendar.getTime();
        String theAddDate = yyyy_MM_dd.format(date);

        return theAddDate;
    }

    public static String getDiffYearDateBefore(int num) {
        Calendar calendar = Calendar.getInstance();
        java.util.Date formDate = new java.util.Date();
        calendar.setTime(formDate);
        calendar.add(Calendar.YEAR, -num);//年份-num
        Date date = calendar.getTime();
        String theAddDate = yyyy_MM_dd.format(date); //时间格式转字符串
        return theAddDate;
    }

    public static String getMaxYearAndMonth() {
        Calendar calendar = Calendar.getInstance();
        java.util.Date formDate = new java.util.Date();
        calendar.setTime(formDate);
        // Goes six months back from today; in March 2024, for example, this gives "2023年09月".
        calendar.add(Calendar.MONTH, -6);//月份-6
        Date date = calendar.getTime();
        String theAddDate = yyyy_MM.format(date); //时间格式转字符串
        return theAddDate;
    }

    public static String getStringDateFormat(String sData) {//将yyyy年MM月dd日转成yyyy-MM-dd
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            // A parse failure leaves date null, and the branch below turns that into an empty
            // string.
            date = sdf1.parse(sData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            simpleDateFormat.format(date);
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * 将yyyy-MM-dd HH:mm转成yyyy年MM月
     */
    public static String getStringDateShort(String sData) {
        // A parse failure, for instance text without the time part, returns the empty string.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf1.parse(sData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }

    public static String getStringDateWithMDHS(String sData) {//将yyyy-MM-dd HH:mm转成yyyy年MM月dd日 HH:mm
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf1.parse(sData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            simpleDateFormat.format(date);
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }

    public static String getTodayDate() {
        java.util.Date today = new java.util.Date();
        return yyyy_MM_dd.format(today);
    }

    /**
     * 获取是否在某期间的逻辑判断
     **/
    public static boolean isCurrentInTimeScope(String s, String e) {
        boolean flag = false;
        // Both arguments must look like "H:mm"; a missing colon or a non-numeric part throws
        // instead of returning false.
        String[] section = s.split(":");
        int startHour = Integer.parseInt(section[0]);
        int startMin = Integer.parseInt(section[1]);

      String[] sectionE = e.split(":");
        int endHour = Integer.parseInt(sectionE[0]);
        int endMin = Integer.parseInt(sectionE[1]);

        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = startHour;
        startTime.minute = startMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        int nowMinutes = now.hour * 60 + now.minute;
        int startMinutes = startHour * 60 + startMin;
        int endMinutes = endHour * 60 + endMin;

        // Minutes since midnight decide windows that wrap past midnight. For 22:00-06:30, 23:15
        // (1395) is past the start of 1320 and counts, while 07:00 (420) does not. Equal start and
        // end also take this branch and match every time of day.
        if (endMinutes <= startMinutes) {// 跨越零点的时间段，如 22:00-06:30
            if (nowMinutes <= endMinutes || nowMinutes >= startMinutes) {
                flag = true;
            }
        } else if (!now.before(startTime) && !now.after(endTime)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断当前时间是否在某个时间范围内
     **/
    public static boolean isDateInRange(String sData, String eData, SimpleDateFormat dateFormat) {
        // A null pattern falls back to yyyy-MM-dd HH:mm:ss, and both ends are inclusive. Any
        // exception, such as unparsable or null text, yields false.
        SimpleDateFormat format = dateFormat == null ? yyyy_MM_dd_HH_mm_ss : dateFormat;
        try {
            Date startDate = format.parse(sData);
            Date endDate = format.parse(eData);
            boolean flag = false;
            if (startDate == null || endDate == null) {
                return flag;
            }
            Date nowDate = new Date();
            if (nowDate.getTime() >= startDate.getTime() && nowDate.getTime() <= endDate.getTime()) {
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isToday(String timeString) {
        // Empty or unparsable text yields Long.MIN_VALUE from diffDayWithToday, so it reads as not
        // today.
        return diffDayWithToday(timeString) == 0;
    }

    public static Calendar transDateToCalendar(String dateString) {
        Calendar calendar = Calendar.getInstance();
        // Empty or unparsable input returns a Calendar still holding the current moment.
        if (TextUtils.isEmpty(dateString)) {
            return calendar;
        }
        try {
            SimpleDateFormat format = DateUtil.yyyy_MM_dd;
            Date date = format.parse(dateString);
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String transDateToStr(Date date) {
        // Any formatting exception is printed and turned into the empty string.
        try {
            return yyyy_MM_dd.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String transferDateFormat(String sData, String sFormat, String eFormat) {
        // Empty input and parse failures both return the empty string.
        if (TextUtils.isEmpty(sData)) {
            return "";
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat(sFormat);
        Date date = null;
        try {
            date = sdf1.parse(sData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(eFormat);
            simpleDateFormat.format(date);
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm…" as "yyyy年MM月" (the month a ride record belongs to). */
    public static String formatYearMonth(String time) {
        // Uses fixed character positions: "2024-03-15 08:30" gives "2024年03月", and text shorter
        // than 7 characters throws StringIndexOutOfBoundsException.
        return time.substring(0, 4) + "年" + time.substring(5, 7) + "月";
    }

    /** A time in one pattern written in another; unreadable text stays as it is. */
    public static String formatDate(String time, String fromPattern, String toPattern) {
        try {
            // Parses from the start of the text with fromPattern. A null or unparsable time, or an
            // invalid pattern, is caught and the time is returned as given. For example,
            // ("2024-03-15", "yyyy-MM-dd", "MM/dd") gives "03/15".
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
