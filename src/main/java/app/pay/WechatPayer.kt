/*
 * Starts a WeChat payment by turning a JSON order string into a PayReq and sending it through the
 * WeChat open SDK. The IWXAPI is created and registered once, when the single Holder instance is
 * built, using the application context.
 */
package app.pay

import android.app.Activity
import com.fenvolin.common.base.BaseApp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * 微信支付（静态单例）
 */
class WechatPayer private constructor() : PayChannel {

    companion object {
        private val instance = Holder.getInstance()
        fun getInstance(): WechatPayer = instance
    }

    private val wxApi: IWXAPI

    init {
        wxApi = WXAPIFactory.createWXAPI(
            BaseApp.appContext, "YOUR_WECHAT_APP_ID", false
        )
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun pay(payInfo: String?, activity: Activity?, callbacks: PayCallbacks?) {
        // Malformed JSON throws JSONException out of pay, and missing keys become empty strings
        // through optString.
        val json = JSONObject(payInfo)

        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.partnerId = json.optString("partnerid")
        req.prepayId = json.optString("prepayid")
        req.nonceStr = json.optString("noncestr")
        req.timeStamp = json.optString("timestamp")
        req.packageValue = json.optString("packageValue")
        req.sign = json.optString("sign")
        wxApi.sendReq(req)
    }

    /**
     * 静态内部类单例
     */
    private object Holder {
        private val instance = WechatPayer()
        fun getInstance(): WechatPayer = instance
    }
}
