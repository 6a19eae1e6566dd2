/*
 * Routes RxJava results to success and error lambdas: the Observable form unwraps an ApiResponse
 * envelope, the Single forms pass the raw value, and the plain functions forward to these
 * extensions. With an owner, the Disposable goes to its addDisposable; with a null owner nothing
 * holds it and the subscription runs until the stream ends.
 */
package com.fenvolin.common.extension

import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Success needs response.success true and msg.code equal to this text; a true success with another
 * code, or no msg at all, goes to the error call.
 */
const val SUCCESS_CODE = "20000"
/**
 * Reported for every stream error, whatever the throwable was.
 */
const val NETWORK_ERROR_CODE = "-1"
private const val NETWORK_ERROR_MSG = "网络连接失败，请稍后重试"

/**
 * Subscribes to a request: an answer whose envelope carries the success code goes to
 * [nonNullCall] with its data; any other answer, or a failed request, goes to [errorCall] with the
 * code and message. The subscription ends with the owner view model.
 */
fun <T> Observable<ApiResponse<T>>.subscribeData(
    owner: BaseViewModel?,
    nonNullCall: (T?) -> Unit,
    errorCall: (String?, String?) -> Unit = { _, _ -> }
) {
    val disposable = subscribe({ response ->
        if (response.success && response.msg?.code == SUCCESS_CODE) {
            nonNullCall(response.data)
        } else {
            errorCall(response.msg?.code, response.msg?.message)
        }
    }, {
        // The throwable is dropped and the fixed code and message are sent; a throw inside
        // nonNullCall also arrives here, since RxJava's lambda observer routes it to the error
        // consumer.
        errorCall(NETWORK_ERROR_CODE, NETWORK_ERROR_MSG)
    })
    owner?.addDisposable(disposable)
}

/** The subscription with only the success call, given as a trailing lambda. */
fun <T> Observable<ApiResponse<T>>.subscribeData(owner: BaseViewModel?, nonNullCall: (T?) -> Unit) {
    // The empty error lambda means failures are silently dropped.
    subscribeData(owner, nonNullCall) { _, _ -> }
}

fun <T> Observable<ApiResponse<T>>.subscribeData(nonNullCall: (T?) -> Unit) {
    subscribeData(null, nonNullCall)
}

fun <T : Any> Single<T>.subscribeData(
    owner: BaseViewModel?,
    nonNullCall: (T?) -> Unit,
    errorCall: (String?, String?) -> Unit = { _, _ -> }
) {
    // A failure reports NETWORK_ERROR_CODE with the throwable's message, which may be null.
    val disposable = subscribe({ nonNullCall(it) }, { errorCall(NETWORK_ERROR_CODE, it.message) })
    owner?.addDisposable(disposable)
}

/** The same subscription called as a plain function, with no owner to end it. */
fun <T> subscribeData(
    observable: Observable<ApiResponse<T>>,
    onSuccess: (T?) -> Unit,
    onFailure: (String?, String?) -> Unit = { _, _ -> }
) {
    observable.subscribeData(null, onSuccess, onFailure)
}

/** The request as a plain call: [errorBlock] gets the code and message, empty when absent. */
@JvmName("subscribeRequest")
fun <T> subscribeData(
    observable: Observable<ApiResponse<T>>,
    owner: BaseViewModel?,
    successBlock: (T?) -> Unit,
    errorBlock: (String, String) -> Unit = { _, _ -> }
) {
    // A null code or message becomes "", so errorBlock always gets non-null strings.
    observable.subscribeData(owner, successBlock) { code, msg -> errorBlock(code ?: "", msg ?: "") }
}

/** A local query as a plain call: [errorBlock] gets the failure. */
@JvmName("subscribeQuery")
fun <T : Any> subscribeData(
    single: Single<T>,
    owner: BaseViewModel?,
    successBlock: (T?) -> Unit,
    errorBlock: (Throwable) -> Unit = {}
) {
    // errorBlock's (Throwable) -> Unit type selects the last Single extension, which passes the
    // throwable itself.
    single.subscribeData(owner, successBlock, errorBlock)
}

/** A local query whose [errorCall] gets the failure itself. */
fun <T : Any> Single<T>.subscribeData(owner: BaseViewModel?, nonNullCall: (T?) -> Unit, errorCall: (Throwable) -> Unit) {
    val disposable = subscribe({ nonNullCall(it) }, { errorCall(it) })
    owner?.addDisposable(disposable)
}
