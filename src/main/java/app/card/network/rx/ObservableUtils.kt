/*
 * Turns a gateway response stream into two callbacks, which run on whatever thread the observable
 * emits on.
 */
package app.card.network.rx

import com.fenvolin.common.network.XmApiResponse
import io.reactivex.rxjava3.core.Observable

/** Subscribes to a gateway request: resultCode 00000 hands over the body, any other answer or a failed request the code and message. */
object ObservableUtils {
    private const val SUCCESS_CODE = "00000"

    fun <T : Any> subscribe(observable: Observable<XmApiResponse<T>>, onSuccess: (T) -> Unit, onFailure: (String, String) -> Unit) {
        observable.subscribe({ response ->
            val body = response.body
            // An answer of 00000 with a null body still fails, with code 00000. A null resultCode
            // becomes an empty code, and any stream error becomes code -1.
            if (response.resultCode == SUCCESS_CODE && body != null) onSuccess(body)
            else onFailure(response.resultCode.orEmpty(), response.resultMsg ?: "请求失败")
        }, { onFailure("-1", "网络连接失败，请稍后重试") })
    }
}
