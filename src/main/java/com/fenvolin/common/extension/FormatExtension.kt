package com.fenvolin.common.extension

import java.math.RoundingMode
import java.text.DecimalFormat

/** The number with at most [digits] decimals, rounded half up: 1.25f.decimalFormat(1) is "1.3". */
fun Float.decimalFormat(digits: Int): String {
    val format = DecimalFormat("0." + "#".repeat(digits))
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(this)
}
