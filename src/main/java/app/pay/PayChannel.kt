/*
 * One payment route. Callers may pass null for any argument.
 */
package app.pay

import android.app.Activity

/**
 * 支付渠道
 */
interface PayChannel {
    fun pay(payInfo: String?, activity: Activity?, callbacks: PayCallbacks?)
}
