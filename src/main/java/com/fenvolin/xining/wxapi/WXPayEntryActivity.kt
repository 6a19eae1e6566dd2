/*
 * Turns WeChat's pay callback into a PayManager result: onCreate passes its intent to the WeChat
 * API, which reports to onResp, and then finishes.
 */
package com.fenvolin.xining.wxapi

import android.app.Activity
import android.os.Bundle
import app.pay.PayManager
import app.pay.ResultCodes
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat starts this screen with a pay answer: 0 paid; a failure (-1) or a cancel (-2) ends the pay as failed. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Any errCode other than 0 counts as a failure, not only -1 or -2.
     */
    override fun onResp(resp: BaseResp) =
        PayManager.getInstance().dispatchResult(if (resp.errCode == 0) ResultCodes.success else ResultCodes.failure)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
        finish()
    }
}
