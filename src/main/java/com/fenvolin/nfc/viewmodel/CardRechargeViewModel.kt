/*
 * Runs an NFC card's recharge and order lifecycle for the UI. Each public method sends one request
 * and publishes the outcome to its own LiveData for observers to read. Order calls (close, pay
 * again, query, refund, recharge, list) go through zfmApi with parameters built by
 * NfcUtils.buildEncryptedParams. Terminal-id lookup and load submit/confirm go through api, with
 * the request JSON AES-encrypted to Base64 under the "decryptData" key next to the common
 * parameters. Most failures post null, so observers must read null as failure, and a successful
 * load confirm also prunes the cached pending confirmations.
 */
package com.fenvolin.nfc.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.card.nfc.NfcUtils
import app.pay.PayManager
import com.blankj.utilcode.util.ToastUtils
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.extension.toJson
import com.fenvolin.common.model.CardLoadConfirmRequest
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.encrypt.AesUtils
import com.fenvolin.nfc.model.request.CardLoadSubmitRequest
import com.fenvolin.nfc.model.request.CardRechargeInfoListRequest
import com.fenvolin.nfc.model.request.CardRechargeRequest
import com.fenvolin.nfc.model.request.CommonOrderRequest
import com.fenvolin.nfc.model.response.CardLoadSubmitInfo
import com.fenvolin.nfc.model.response.CardRechargeInfo
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp
import com.fenvolin.nfc.model.response.CardRechargeResultInfo
import com.fenvolin.nfc.model.response.CardRefundInfo
import app.card.network.rx.ObservableUtils
import nfc.network.api.NfcCardApi

/**
 * Holds no request state of its own, so calls are independent and a later response simply
 * overwrites the earlier value in the matching LiveData.
 */
class CardRechargeViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val rechargeResult = MutableLiveData<List<CardRechargeResultInfo>>()
    val rechargeInfoList = MutableLiveData<List<CardRechargeInfoListResp>>()
    val loading = MutableLiveData<Boolean>()
    val payAgainResult = MutableLiveData<List<CardRechargeResultInfo>>()
    val closeOrderResult = MutableLiveData<List<CardRefundInfo>>()
    val refundResult = MutableLiveData<List<CardRefundInfo>>()
    val orderQueryResult = MutableLiveData<List<CardRechargeInfo>>()
    /**
     * Bound to the fixed gateway base URL given in init, unlike api, which uses ApiClient's
     * default base.
     */
    private val zfmApi: NfcCardApi
    private val api: NfcCardApi
    val authTerminalId = MutableLiveData<String>()
    val loadSubmitResult = MutableLiveData<CardLoadSubmitInfo>()
    val loadConfirmResult = MutableLiveData<String>()

    /**
     * ApiClient.instance must already be set up before this view model is built, or the !! throws
     * a NullPointerException.
     */
    init {
        zfmApi = ApiClient.instance!!.createRetrofit(
            NfcCardApi::class, "http://203.0.113.10:7792/gateway/"
        )
        api = ApiClient.instance!!.createRetrofit(
            NfcCardApi::class
        )
    }

    /**
     * On failure only a toast appears; closeOrderResult gets no new value, so observers cannot
     * tell a failed close from a pending one.
     */
    fun closeOrder(commonOrderRequest: CommonOrderRequest) {
        ObservableUtils.subscribe(
            zfmApi.closeCard(
                NfcUtils.buildEncryptedParams(
                    commonOrderRequest
                )
            ).compose(NetworkScheduler.compose()),
            {
                closeOrderResult.postValue(it)
            },
            CloseOrderErrorToast
        )
    }

    fun queryAuthTerminalId() {
        api.queryAuthTerminalId(
            BaseRequestParam().addCommonParamWithMap()
        ).compose(NetworkScheduler.compose()).let {
            // The error lambda gets a code and a message; only the message is shown to the user.
            subscribeData(it, { data ->
                authTerminalId.postValue(data)
            }, { _, info ->
                ToastUtils.showShort(info)
                // Posting null lets the observer end its wait and handle the missing terminal id.
                authTerminalId.postValue(null)
            })
        }
    }

    fun payByChannel(
        channelId: String,
        params: String,
        from: Activity
    ) {
        // No request is sent from here; this only mirrors the payment flow in loading, true on
        // start and false on both success and failure.
        PayManager.getInstance().pay(channelId, params, from) {
            onStart {
                loading.postValue(true)
            }
            onSuccess {
                loading.postValue(false)
            }
            onFailure {
                loading.postValue(false)
            }
        }
    }

    /**
     * Like closeOrder, a failure only shows a toast and leaves payAgainResult unchanged.
     */
    fun payAgain(commonOrderRequest: CommonOrderRequest) {
        ObservableUtils.subscribe(
            zfmApi.payAgain(
                NfcUtils.buildEncryptedParams(
                    commonOrderRequest
                )
            ).compose(NetworkScheduler.compose()),
            {
                payAgainResult.postValue(it)
            },
            PayAgainErrorToast
        )
    }

    fun queryOrder(commonOrderRequest: CommonOrderRequest) {
        ObservableUtils.subscribe(
            zfmApi.queryOrder(
                NfcUtils.buildEncryptedParams(
                    commonOrderRequest
                )
            ).compose(NetworkScheduler.compose()),
            {
                orderQueryResult.postValue(it)
            },
            { _, msg ->
                ToastUtils.showShort(msg)
                // Null marks a failed query, so observers must null-check before reading the list.
                orderQueryResult.postValue(null)
            }
        )
    }


    fun refund(commonOrderRequest: CommonOrderRequest) {
        ObservableUtils.subscribe(
            zfmApi.refundCard(
                NfcUtils.buildEncryptedParams(
                    commonOrderRequest
                )
            ).compose(NetworkScheduler.compose()),
            {
                refundResult.postValue(it)
            },
            RefundErrorToast
        )
    }

    /**
     * Failure posts null with no toast, so any message to the user has to come from the
     * rechargeResult observer.
     */
    fun recharge(cardRechargeRequest: CardRechargeRequest) {
        val params = NfcUtils
            .buildEncryptedParams(
                cardRechargeRequest
            )
        ObservableUtils.subscribe(
            zfmApi.rechargeCard(
                NfcUtils.buildEncryptedParams(
                    cardRechargeRequest
                )
            ).compose(NetworkScheduler.compose()),
            {
                rechargeResult.postValue(it)
            },
            { _, _ ->
                rechargeResult.postValue(null)
            }
        )
    }

    fun queryRechargeInfoList(request: CardRechargeInfoListRequest) {
        ObservableUtils.subscribe(
            zfmApi.getRechargeInfoList(
                NfcUtils.buildEncryptedParams(
                    request
                )
            ).compose(NetworkScheduler.compose()),
            {
                // Uses setValue rather than postValue, which requires the main thread, so this
                // depends on the subscription callbacks arriving there.
                rechargeInfoList.value = it
            },
            { _, msg ->
                ToastUtils.showShort(msg)
                rechargeInfoList.value = null
            }
        )
    }

    fun loadSubmit(request: CardLoadSubmitRequest) {
        request.toJson()
        // The whole request becomes one encrypted Base64 string, sent as the single "decryptData"
        // field next to the common parameters.
        val encryptedData = AesUtils.encryptToBase64(request.toJson())
        api.submitLoad(
            BaseRequestParam().addCommonParamWithMap(
                hashMapOf("decryptData" to encryptedData)
            )
        ).compose(NetworkScheduler.compose())
            .let {
                subscribeData(it, {
                    loadSubmitResult.postValue(it)
                }, { _, msg ->
                    ToastUtils.showShort(msg)
                    // Null tells the observer the submit failed after the message toast.
                    loadSubmitResult.postValue(null)
                })
            }
    }

    /**
     * Same encryption and envelope as loadSubmit, but failure posts null without showing the
     * message.
     */
    fun loadConfirm(request: CardLoadConfirmRequest) {
        val encryptedData = AesUtils.encryptToBase64(request.toJson())
        api.confirmLoad(
            BaseRequestParam().addCommonParamWithMap(
                hashMapOf("decryptData" to encryptedData)
            )
        ).compose(NetworkScheduler.compose())
            .let {
                subscribeData(it, {
                    // The cache is pruned before the result is posted, so observers reacting to
                    // success already see the updated cache.
                    removeLoadConfirm(request)
                    loadConfirmResult.postValue(it)
                }, { _, msg ->
                    loadConfirmResult.postValue(null)
                })
            }
    }

    /**
     * Needs a non-empty card number; otherwise it returns without touching the cache.
     */
    private fun removeLoadConfirm(request: CardLoadConfirmRequest){
        val cardNo = request.cardNo
        if (cardNo.isNullOrEmpty()) {
            return
        }
        //缓存里面的已经完成在线充值的数据删除
        val orderNo = request.orderNo
        // toMutableList copies the cached list, so edits only take effect once written back below.
        val cardLoadConfirm = CacheDataUtil.getCardLoadConfirm()?.toMutableList()
        // Null or empty cache returns early and skips the write-back.
        if (cardLoadConfirm.isNullOrEmpty()) {
            return
        }
        // Breaking right after the removal matters: changing the list mid-iteration would make the
        // loop's next step throw ConcurrentModificationException.
        for (item: CardLoadConfirmRequest in cardLoadConfirm) {
            if (orderNo == item.orderNo) {
                cardLoadConfirm.remove(request)
                break
            }
        }
        // Writes the list back even when no order number matched, leaving the cache contents as
        // they were.
        CacheDataUtil.setCardLoadConfirm(cardLoadConfirm)

    }

    /**
     * Error handlers passed to ObservableUtils.subscribe; the first argument is ignored and the
     * second, the message, is shown as a short toast.
     */
    private object CloseOrderErrorToast : ((String, String) -> Unit) {
        override fun invoke(p1: String, p2: String) {
            ToastUtils.showShort(p2)
        }
    }

    /**
     * Same handling as CloseOrderErrorToast, used by payAgain.
     */
    private object PayAgainErrorToast : ((String, String) -> Unit) {
        override fun invoke(p1: String, p2: String) {
            ToastUtils.showShort(p2)
        }

    }

    /**
     * Same handling again, used by refund; refundResult gets no new value on failure.
     */
    private object RefundErrorToast : ((String, String) -> Unit) {
        override fun invoke(p1: String, p2: String) {
            ToastUtils.showShort(p2)
        }

    }

}
