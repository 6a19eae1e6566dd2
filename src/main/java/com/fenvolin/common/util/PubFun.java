/*
 * Each call builds a new formatter and reads the clock again. So no formatter is shared between
 * threads, and a date and a time taken in two calls can fall on either side of midnight.
 */
package com.fenvolin.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and the time of day as the history tables store them; "date time" joined orders as
 * text in time order.
 */
public class PubFun {
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
