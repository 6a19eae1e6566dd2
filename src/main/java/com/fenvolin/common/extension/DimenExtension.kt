package com.fenvolin.common.extension

/** This many dp in pixels. */
fun Int.getPx(): Int = px

/** [dp] dp in pixels. */
fun Any.getPx(dp: Int): Int = dp.px
