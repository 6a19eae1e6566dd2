/*
 * Writes a countdown label into the TextView for each tick, showing timeSeconds minus the tick
 * value; for example, 20 seconds at tick 3 shows "确认注销（17s）".
 */
package com.fenvolin.usercenter.ui.activity

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

class CountdownConsumer(
    private val view: TextView,
    private val timeSeconds: Int
) : Consumer<Long> {
    override fun accept(aLong: Long) {
        view.text = String.format(
            "确认注销（%ds）",
            (timeSeconds - aLong)
        )
    }
}
