/*
 * Backs the balance, refund and record screens. Most calls go to the AccountCode SDK, and balance
 * records come from one Retrofit endpoint. Each load or action reads the login account id, makes
 * an asynchronous call and posts the outcome to a private MutableLiveData that a getter exposes.
 * postValue lets the callbacks run on any thread. Failures post null, and so do empty record
 * lists. loadChannelInfos chains into loadCustAlipayAccts for the first channel. refund also
 * refreshes RidingCode key data before it reports success.
 */
package com.fenvolin.code.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.network.api2.CardApi
import com.fenvolin.code.model.TakeBusRecord
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.jalrodex.TQR.accountcodelib.AccountCode
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener
import com.jalrodex.TQR.accountcodelib.model.body.GetChannelIdInformationBody
import com.jalrodex.TQR.accountcodelib.model.body.GetCustAlipayAcct
import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody
import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener
import com.jalrodex.TQR.ridingcodelib.RidingCode

class BalanceRefundViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * The Retrofit service is created once per view model and is used only by loadBalanceRecords.
     */
    private val api = ApiClient.instance!!.createRetrofit(CardApi::class)


    private val channelInfos = MutableLiveData<List<GetChannelIdInformationBody>?>()
    private val custAlipayAccts = MutableLiveData<List<GetCustAlipayAcct>?>()
    private val refundResult = MutableLiveData<Boolean?>()
    private val refundAllResult = MutableLiveData<Boolean?>()
    private val balance = MutableLiveData<String?>()
    private val rechargeRecords = MutableLiveData<List<RechargeAndWithdrawDetailInfo>?>()
    private val takeBusRecords = MutableLiveData<List<TakeBusRecord>?>()



    fun getRechargeRecords() = rechargeRecords

    fun getTakeBusRecords() = takeBusRecords

    /**
     * Page number and size are sent as strings, with empty strings for the remaining three
     * arguments. A non-empty list is posted only when the result is a RechargeAndWithdrawBody with
     * records. An empty list, an unexpected type and a failure all post null, so observers cannot
     * tell "no records" from "request failed".
     */
    fun loadRechargeRecords(mPageNum: Int, mPageSize: Int) {
        // Every SDK method here needs a logged-in user. A null login account id makes the !! throw
        // before any request is sent.
        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId
        AccountCode.getInstance(mApplication).getRechargeAndWithdrawList(
            loginAccountId!!,
            mPageNum.toString(), mPageSize.toString(), "", "", "",
            object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    rechargeRecords.postValue(null)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, returnValue: Any?) {
                    if (returnValue != null && returnValue is RechargeAndWithdrawBody && returnValue.rechargeInfos != null && !returnValue.rechargeInfos.isEmpty()) {
                        rechargeRecords.postValue(returnValue.rechargeInfos)
                    } else {
                        rechargeRecords.postValue(null)
                    }

                }

            })
    }

    /**
     * A null queryMonth is sent as an empty string. BaseRequestParam adds its common parameters
     * around pageNum and queryMonth.
     */
    fun loadBalanceRecords(mPageNum: Int, queryMonth: String?) {
        val map = BaseRequestParam().addCommonParamWithMap(mapOf(
            "pageNum" to mPageNum,
            "queryMonth" to (queryMonth ?: "")
        ))
        api.orderList(map)
            .compose(NetworkScheduler.compose())
            .subscribeData(this,
                {
                    // A null or empty page posts null, the same as the error branch, whose code
                    // and message are ignored.
                    if (it != null && !it.isEmpty()) {
                        takeBusRecords.postValue(it)
                    } else {
                        takeBusRecords.postValue(null)
                    }
                },
                { _, _ ->
                    takeBusRecords.postValue(null)
                })
    }

    fun getCustAlipayAccts() = custAlipayAccts

    fun getBalance() = balance

    fun getRefundAllResult() = refundAllResult

    fun getChannelInfos() = channelInfos

    fun getRefundResult() = refundResult

    /**
     * Accounts with a null or empty buyerLogonId are dropped. For example, three accounts with one
     * blank logon id post a list of two. On success a list is always posted, possibly empty, even
     * when the cast fails. Only onFail posts null.
     */
    fun loadCustAlipayAccts(channelId: String) {
        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId
        AccountCode.getInstance(mApplication).getCustPayAcctrList(
            loginAccountId!!,
            channelId, object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    custAlipayAccts.postValue(null)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, returnValue: Any?) {
                    val list = try {
                        returnValue as MutableList<GetCustAlipayAcct>
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    val accts: MutableList<GetCustAlipayAcct> = ArrayList()
                    list?.onEach {
                        if (!it.buyerLogonId.isNullOrEmpty()) {
                            accts.add(it)
                        }
                    }
                    custAlipayAccts.postValue(accts)

                }

            })

    }

    /**
     * Posts the SDK's balance string unchanged, or null on failure. No parsing or formatting
     * happens here.
     */
    fun loadBalance() {

        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId
        AccountCode.getInstance(mApplication).queryBalance(loginAccountId!!, object : OnAccountCodeListener {
            override fun onFail(resultCode: String?, resultMsg: String?) {
                balance.postValue(null)
            }

            override fun onSuccess(resultCode: String?, resultMsg: String?, returnValue: Any?) {
                balance.postValue(returnValue as String)
            }

        })
    }

    /**
     * The channel list is posted first, or null if the cast fails. If the first channel has a
     * non-empty channelId, its accounts load automatically into custAlipayAccts. Later channels
     * are never queried here.
     */
    fun loadChannelInfos() {
        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId
        AccountCode.getInstance(mApplication).getChannelIdInformationList(
            loginAccountId!!,
            object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    channelInfos.postValue(null)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, returnValue: Any?) {
                    val list = try {
                        returnValue as MutableList<GetChannelIdInformationBody>
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    channelInfos.postValue(list)
                    if (list != null && list.isNotEmpty() && !TextUtils.isEmpty(list[0].channelId)) {
                        loadCustAlipayAccts(list[0].channelId)
                    }
                }

            })
    }

    /**
     * The arguments go to getRefundall in the order channelId, accountId, amount, followed by two
     * empty strings. A refund failure posts null.
     */
    fun refund(accountId: String, channelId: String, amount: String) {
        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId
        AccountCode.getInstance(mApplication)
            .getRefundall(
                loginAccountId!!,
                channelId, accountId, amount, "", "", object : OnAccountCodeListener {
                    override fun onFail(resultCode: String?, resultMsg: String?) {
                        refundResult.postValue(null)
                    }

                    override fun onSuccess(
                        resultCode: String?,
                        resultMsg: String?,
                        returnValue: Any?
                    ) {
                        // Key data is updated after a successful refund. refundResult becomes true
                        // in both callbacks, so true means the refund was accepted, whether or not
                        // the key update succeeded.
                        RidingCode.getInstance(mApplication)
                            .updateKeyData(object : OnRidingCodeListener {
                                override fun onFail(resultCode: String, resultMsg: String) {
                                    refundResult.postValue(true)
                                }

                                override fun onSuccess(
                                    resultCode: String,
                                    resultMsg: String,
                                    returnValue: String
                                ) {
                                    refundResult.postValue(true)
                                }

                            })
                    }

                })
    }

    /**
     * Posts true on success and null on failure. The SDK's returned value is not inspected.
     */
    fun refundAllBackOut() {

        val loginAccountId = UserInfoManager.getLoginInfo()?.loginAccount?.loginAccountId

        AccountCode.getInstance(mApplication).getRefundAllBackOut(
            loginAccountId!!, object : OnAccountCodeListener {
                override fun onFail(resultCode: String?, resultMsg: String?) {
                    refundAllResult.postValue(null)
                }

                override fun onSuccess(resultCode: String?, resultMsg: String?, returnValue: Any?) {

                    refundAllResult.postValue(true)
                }

            })
    }


}
