/*
 * Picks a payment channel from a type or name string and relays results to the caller's callbacks.
 * pay builds PayCallbacks from the block, keeps them in the shared callback field, fires onStart
 * and then hands off to the channel. dispatchResult later reads that field, so a result always
 * goes to the callbacks of the most recent pay call.
 */
package app.pay

import android.app.Activity

class PayManager private constructor() {
    
    private var callback: PayCallbacks? = null
    
    companion object {
        private val instance = Holder.getInstance()
        fun getInstance(): PayManager = instance
        const val WECHAT = "weixin"
        const val ALIPAY = "alipay"
        const val WECHAT_TYPE = "2"
        const val ALIPAY_TYPE = "1"
    }
    
    private object Holder {
        private val instance = PayManager()
        fun getInstance(): PayManager = instance
    }
    
    /**
     * 发起支付
     */
    fun pay(channel: String?, payParams: String?, activity: Activity?, block: PayCallbacks.() -> Unit) {
        val callbacks = PayCallbacks()
        callbacks.block()
        callback = callbacks
        callbacks.onStart?.invoke()
        getPayChannel(channel).pay(payParams, activity, callback)
    }
    
    /**
     * 获取支付实现类
     */
    fun getPayChannel(channel: String?): PayChannel {
        // "1" or "alipay" selects Alipay and "2" or "weixin" selects WeChat; null or any other
        // value falls back to Alipay.
        return when {
            channel == ALIPAY_TYPE || channel == ALIPAY -> AlipayPayer.getInstance()
            channel == WECHAT_TYPE || channel == WECHAT -> WechatPayer.getInstance()
            else -> AlipayPayer.getInstance()  // 默认支付宝
        }
    }
    
    /**
     * 调起支付结果分发
     */
    fun dispatchResult(resultCode: Int) {
        // Codes other than the three ResultCodes values are ignored.
        when (resultCode) {
            ResultCodes.success -> callback?.onSuccess?.invoke()
            ResultCodes.pending -> callback?.onPending?.invoke()
            ResultCodes.failure -> callback?.onFailure?.invoke()
        }
    }
}
