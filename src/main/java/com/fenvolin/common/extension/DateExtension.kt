/*
 * Formats dates as strings and parses year-month-day text, building a new SimpleDateFormat on each
 * call with the default locale and time zone. firstDay and lastDay move a Calendar to the month's
 * first or last day.
 */
package com.fenvolin.common.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

val Date.fullTime: String
    get() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return sdf.format(this)
    }

val Date.ymd: String
    get() {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(this)
    }

val Date.ym: String
    get() {
        val sdf = SimpleDateFormat("yyyy-MM")
        return sdf.format(this)
    }


/**
 * parse throws ParseException when the text does not begin with a yyyy-MM-dd date.
 */
val String.parseToDate: Date
    get() {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.parse(this)
    }

val Date.firstDay: String
    get() {
        val cal = Calendar.getInstance()
        cal.time = this
        cal[Calendar.DAY_OF_MONTH] = 1
        cal.time.ymd
        return cal.time.ymd
    }

/**
 * A date in a 30-day month yields a string ending in day 30, and February yields 28 or 29.
 */
val Date.lastDay: String
    get() {
        val cal = Calendar.getInstance()
        cal.time = this
        // 获得这个月最大的天数
        val last = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        cal[Calendar.DAY_OF_MONTH] = last
        cal.time.ymd
        return cal.time.ymd
    }
