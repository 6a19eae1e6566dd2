package com.fenvolin.common.extension

import java.math.RoundingMode
import java.text.DecimalFormat

/** The value with at most [digits] decimals, rounded half up: 1.25f, 1 gives "1.3". */
fun decimalFormat(value: Float, digits: Int): String =
    DecimalFormat("0." + "#".repeat(digits)).apply { roundingMode = RoundingMode.HALF_UP }.format(value)
