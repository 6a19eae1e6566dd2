/*
 * Receives WeChat's callbacks: onCreate hands the launching intent to the WeChat API, which
 * reports through onResp, and the screen finishes straight away. Only authorisation answers are
 * forwarded, as a local broadcast; any other kind of response is dropped.
 */
package com.fenvolin.xining.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat starts this screen with its answer: an authorisation's code goes to the login screen. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // Receivers must register with LocalBroadcastManager for WX_AUTH_ACTION in this
            // process; the code and errCode travel as extras.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("WX_AUTH_ACTION")
                .putExtra("WX_AUTH_CODE", resp.code).putExtra("WX_AUTH_ERROR_CODE", resp.errCode))
        }
    }
}
