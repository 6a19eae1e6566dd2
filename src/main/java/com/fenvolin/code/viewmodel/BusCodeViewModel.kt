/*
 * Produces a riding code for the logged-in account and recovers from known SDK result codes by
 * opening a card, refreshing key data or re-signing issuer data. It also exposes account, pay-way,
 * banner and recharge state through LiveData. A code request starts at riseRidingCode, and a
 * failing code goes to handleResultCode. The recovery branches there can lead back to
 * riseRidingCode, and every final outcome passes through postCodeData into codeDataLiveData.
 * retryCount is the state this loop shares: handleResultCode raises it and postCodeData clears it.
 * Recharges run on their own path, from rechargeAccount through payByChannel into loadingLiveData
 * and rechargeResult.
 */
package com.fenvolin.code.viewmodel

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.network.api2.CardApi
import app.qrcode.PayCodeBuilder
import app.pay.PayManager
import com.fenvolin.code.model.CodeDataInfo
import com.fenvolin.code.model.RideActivityInfo
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.extension.toJson
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.jalrodex.TQR.accountcodelib.AccountCode
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener
import com.jalrodex.TQR.ridingcodelib.RidingCode

class BusCodeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val api = ApiClient.instance!!.createRetrofit(CardApi::class)
    /**
     * Receives every final outcome of a code request, success or failure, and only through
     * postCodeData.
     */
    val codeDataLiveData: MutableLiveData<CodeDataInfo> = MutableLiveData()
    /**
     * Holds the last account fetched by refreshAccountInfo, or null after a failed fetch;
     * isPaymentStatTwo, hasAccountInfo and currentBalance read it.
     */
    val accountLiveData: MutableLiveData<AccountInfoBody> = MutableLiveData()
    val pages: MutableLiveData<List<PayWayBody>> = MutableLiveData() //充值通道
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData() //loading 信息
    /**
     * Gets the raw recharge body when payType is "3"; no payment is started for that type.
     */
    val payLiveData: MutableLiveData<Any> = MutableLiveData()
    val bannerLiveData: MutableLiveData<List<ConfigBlock>> = MutableLiveData()
    val rideActivityLiveData:MutableLiveData<RideActivityInfo> = MutableLiveData()
    val rechargeResult: MutableLiveData<Boolean> = MutableLiveData() //支付结果
    /**
     * Counts recovery steps taken for the current code request; see handleResultCode.
     */
    private var retryCount = 0

    private fun postCodeData(resultCode: String?, codeData: String?, needPreProcess: Boolean) {
        // Every posted result resets retryCount, so the next code request starts with a full
        // budget of three recovery steps.
        retryCount = 0
        val codeDataInfo = CodeDataInfo()
        codeDataInfo.resultCode = resultCode!!
        codeDataInfo.codeData = codeData
        // Only riseRidingCode's success path passes true; every error path passes false with a
        // null code.
        codeDataInfo.needPreProcess = needPreProcess
        codeDataLiveData.postValue(codeDataInfo)
    }

    /**
     * False when no account is loaded; otherwise true only when paymentStat equals "2".
     */
    fun isPaymentStatTwo(): Boolean {
        var isPaymentStatTwo = false
        if (hasAccountInfo()) {
            isPaymentStatTwo = TextUtils.equals("2", accountLiveData.value!!.paymentStat)
        }
        return isPaymentStatTwo
    }

    /**
     * Maps payConf and agentChannel to a channel id: null account or payConf "1" gives "0",
     * payConf "2" with agentChannel "0" gives "-1", payConf "2" with agentChannel "5" gives "5",
     * and any other payConf gives "0".
     */
    private fun resolveAgentChannel(accountInfoBody: AccountInfoBody?): String {
        var agent = "0"
        if (accountInfoBody != null) {
            val payConf = accountInfoBody.payConf
            if (!TextUtils.equals("1", payConf)) {
                if (TextUtils.equals("2", payConf)) {
                    if (TextUtils.equals(accountInfoBody.agentChannel, "0")) {
                        agent = "-1"
                    } else {
                        agent = accountInfoBody.agentChannel
                    }
                }
            }
        }
        return agent
    }

    fun hasAccountInfo(): Boolean {
        return accountLiveData.value != null
    }

    /**
     * Returns an empty string rather than null when no account is loaded.
     */
    fun  currentBalance(): String {
        return if (hasAccountInfo()) {
            accountLiveData.value!!.balance
        } else {
            ""
        }
    }

    /**
     * Posts the pay-way list only for result "00000" with a PayWayVo body; a failure, another code
     * or another body type posts null.
     */
    fun loadPayWay() {
        AccountCode.getInstance(getApplication()).queryPayWay(UserInfoManager.getLoginAccountId(), object : OnAccountCodeListener {
            override fun onFail(resultCode: String?, resultMsg: String?) {
                pages.postValue(null)
            }

            override fun onSuccess(resultCode: String?, resultMsg: String?, body: Any?) {
                if (TextUtils.equals("00000", resultCode) && body != null && body is PayWayVo) {
                    pages.postValue(body.body)
                } else {
                    pages.postValue(null)
                }
            }

        })
    }

    fun loadCodeBanner() {
        val params = BaseRequestParam()
        // Asks for at most one block with code MODE55 (page 1, limit 1); a null or empty list
        // posts null so observers can hide the banner.
        val requestBody = params.addCommonParamWithMap(mapOf("code" to "MODE55", "page" to 1, "limit" to 1))
        api.getCommonMsgList(requestBody)
                .compose(NetworkScheduler.compose())
                .subscribeData(this, {
                    if (it.isNullOrEmpty()) {
                        bannerLiveData.postValue(null)
                    } else {
                        bannerLiveData.postValue(it)
                    }
                    // The activity row names the same block and opens its link.
                    rideActivityLiveData.postValue(it?.firstOrNull()?.let { block -> RideActivityInfo(block.title, block.detailUrl) })
                }, { _, _ ->
                    bannerLiveData.postValue(null)
                    // A request error clears both the banner and the activity row.
                    rideActivityLiveData.postValue(null)
                })
    }

    /**
     * Does nothing when nobody is logged in, so accountLiveData keeps its previous value; a failed
     * fetch posts null.
     */
    fun refreshAccountInfo() {
        if (UserInfoManager.isLogin()) {
            val loginAccountId = UserInfoManager.getLoginAccountId()
            AccountCode.getInstance(getApplication()).getAccountInfo(loginAccountId, object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    accountLiveData.postValue(null)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, body: Any?) {
                    accountLiveData.postValue(body as AccountInfoBody)
                }
            })

        }
    }

    /**
     * Calls the SDK synchronously and posts "-99" when nobody is logged in; any non-"00000" result
     * is passed to handleResultCode for recovery.
     */
    fun riseRidingCode() {
        if (!UserInfoManager.isLogin()) {
            postCodeData("-99", null, false)
            return
        }
        val loginAccountId = UserInfoManager.getLoginAccountId()
        val ridingCode = RidingCode.getInstance(getApplication()).riseRidingCode(loginAccountId)
        val resultCode = ridingCode.resultCode
        val code = ridingCode.ridingCode
        when (resultCode) {
            "00000" -> {
                postCodeData("00000", code, true)
            }
            else -> {
                handleResultCode(resultCode)
            }
        }
    }

    /**
     * Hands the server signature and the SDK's sign parameters back to the SDK. Success retries
     * riseRidingCode, and failure goes through handleResultCode, so it counts against the retry
     * budget if the code is a recovery code.
     */
    private fun updateCardIssuerData(signParamData: String, sign: String) {
        RidingCode.getInstance(mApplication)
                .updateCardIssuerDataWithCustomContent(signParamData,
                        sign,
                        "90C38F9C6FCED00036F1A9CA26EDE27AA08B77C086270281B3A3B54769201154CC2A96837BCD3688C8CE00795E8510A35480A794F41459A5FE2A6993F0BA4D6A",
                        object : OnRidingCodeListener {
                            override fun onFail(resultCode: String, resultMsg: String) {
                                handleResultCode(resultCode)
                            }

                            override fun onSuccess(resultCode: String, resultMsg: String, body: String) {
                                riseRidingCode()
                            }
                        })
    }

    /**
     * The channel id comes from resolveAgentChannel. The method asks the SDK for sign data, sends
     * the sign body to selfAuth with the user id, and passes the returned sign to
     * updateCardIssuerData.
     */
    fun authAndSign(channelId: Int) {
        val userId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId!!
        PayCodeBuilder.instance.buildCode(1, channelId, 1)
        val customDefineContent = PayCodeBuilder.instance.buildCode(1, channelId, 1)
        val resultDataInfo = RidingCode.getInstance(mApplication)
                .updateCardIssuerSignBodyDataWithCustomContent(userId, customDefineContent)
        val signParamData = resultDataInfo.signParamData
        val signBodyData = resultDataInfo.signBodyData
        if (TextUtils.equals("00000", resultDataInfo.resultCode)
                && !TextUtils.isEmpty(signBodyData) && !TextUtils.isEmpty(signParamData)) {
            val params = BaseRequestParam()
            val requestBody = params.addCommonParamWithMap(mapOf("userId" to userId, "body" to signBodyData))
            api.selfAuth(requestBody)
                    .compose(NetworkScheduler.compose())
                    .subscribeData(this, {
                        // A null response posts nothing, so codeDataLiveData is left unchanged.
                        if (it != null) {
                            val sign = it["sign"]!!
                            updateCardIssuerData(signParamData, sign)
                        }
                    }, { _, _ ->
                        postCodeData("", null, false)
                    })
        } else {
            // An SDK failure ends here. So does "00000" with empty sign data, which
            // handleResultCode posts unchanged as "00000" with a null code.
            handleResultCode(resultDataInfo.resultCode)
        }
    }

    /**
     * Re-reads the account to choose a signing channel, then continues into authAndSign.
     */
    private fun queryAccountInfo() {
        val userId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId!!
        AccountCode.getInstance(mApplication).getAccountInfo(userId, object : OnAccountCodeListener {
            override fun onFail(resultCode: String?, resultMsg: String?) {
                postCodeData(resultCode, null, false)
            }

            override fun onSuccess(resultCode: String?, resultMsg: String?, body: Any?) {
                if (body is AccountInfoBody) {
                    // Turns paymentStat "2" with payConf "1" into "30002"; that code is not in
                    // RECOVERY_CODES, so handleResultCode posts it unchanged.
                    if (TextUtils.equals("2", body.paymentStat) && TextUtils.equals("1", body.payConf)) {
                        handleResultCode("30002")
                    } else {
                        val agentChannel = resolveAgentChannel(body)
                        // "-1" comes only from payConf "2" with agentChannel "0" and is posted as
                        // "30055".
                        if (TextUtils.equals(agentChannel, "-1")) {
                            handleResultCode("30055")
                        } else {
                            // agentChannel must be a decimal integer here, or parseInt throws.
                            authAndSign(Integer.parseInt(agentChannel))
                        }
                    }
                } else {
                    // A body of any other type posts an empty result code.
                    postCodeData("", null, false)
                }
            }
        })
    }

    /**
     * After the key data is refreshed, re-signing continues through queryAccountInfo; a failure
     * goes back into handleResultCode.
     */
    fun updateKeyData() {
        RidingCode.getInstance(mApplication)
                .updateKeyData(object : OnRidingCodeListener {
                    override fun onFail(resultCode: String, resultMsg: String) {
                        handleResultCode(resultCode)
                    }

                    override fun onSuccess(resultCode: String, resultMsg: String, body: String) {
                        queryAccountInfo()
                    }
                })
    }

    /**
     * Opens a card with the user id and login name. On success it retries riseRidingCode, and on
     * error it posts an empty result code.
     */
    fun activeSelfCard() {
        val userId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId!!
        val mobile = UserInfoManager.getLoginInfo()?.loginAccount?.loginName!!
        val params = BaseRequestParam()
        val requestBody = params.addCommonParamWithMap(mapOf("userId" to userId, "mobile" to mobile))
        api.selfOpenCard2(requestBody)
                .compose(NetworkScheduler.compose())
                .subscribeData(this, {
                    riseRidingCode()
                }, { _, _ ->
                    postCodeData("", null, false)
                })
    }

    private fun handleResultCode(resultCode: String?) {
        // Every recovery step counts against one budget of three per code request, so a step that
        // keeps failing ends as weak network instead of looping
        if (resultCode in RECOVERY_CODES && retryCount++ >= 3) {
            // Because of the post-increment, the check sees 0, 1 and 2 on the first three recovery
            // codes and 3 on the fourth, which ends here. Codes outside RECOVERY_CODES skip the
            // check and never raise the count.
            postCodeData("00002", null, false)
            return
        }
        // Any code with no recovery step is posted as it is.
        when (resultCode) {
            "20000", "30202", "30012" -> activeSelfCard()
            "00003", "00004", "00005", "00012" -> updateKeyData()
            "00010", "00013" -> queryAccountInfo()
            else -> postCodeData(resultCode, null, false)
        }
    }

    companion object {
        /**
         * Must hold every code that the when in handleResultCode maps to a recovery step; a code
         * handled there but missing here would bypass the limit.
         */
        private val RECOVERY_CODES = setOf("20000", "30202", "30012", "00003", "00004", "00005", "00012", "00010", "00013")
    }

    /**
     * The body's shape depends on payType: "2" gives a map that is sent to the pay channel as
     * JSON, "1" gives an order string, "3" is only posted to payLiveData, and any other type posts
     * nothing.
     */
    fun rechargeAccount(payType: String?, amount: String?, from: Activity) {
        AccountCode.getInstance(getApplication()).rechargeAccount(UserInfoManager.getLoginAccountId(), amount!!, payType!!, "", "", object : OnAccountCodeListener {
            // Clears loading before reporting failure, because payByChannel never started and so
            // never set it.
            override fun onFail(resultCode: String, resultMsg: String) {
                loadingLiveData.postValue(false)
                rechargeResult.postValue(false)
            }

            override fun onSuccess(resultCode: String, resultMsg: String, body: Any) {
                if (TextUtils.equals("2", payType)) {
                    val order = (body as Map<String, Any?>).toJson()
                    payByChannel(payType, order, from)
                } else if (TextUtils.equals("1", payType)) {
                    val order = body as String
                    payByChannel(payType, order, from)
                } else if (TextUtils.equals("3", payType)) {
                    payLiveData.postValue(body)
                }
            }
        })
    }

    /**
     * Loading turns on when the pay channel starts and off on either outcome, right before
     * rechargeResult is posted.
     */
    private fun payByChannel(payWay: String?, params: String?, activity: Activity?) {
        PayManager.getInstance().pay(payWay, params, activity) {
            onStart { loadingLiveData.postValue(true) }
            onSuccess {
                loadingLiveData.postValue(false)
                rechargeResult.postValue(true)
            }
            onFailure {
                loadingLiveData.postValue(false)
                rechargeResult.postValue(false)
            }
        }
    }
}
