/*
 * Runs an Alipay payment for a PayChannel caller and maps the outcome onto PayCallbacks. pay wraps
 * the order string in an Observable. AlipayPayTask turns it into the SDK result map with
 * PayTask.payV2. AlipayResultConsumer reads the status from that map and fires one callback, and
 * any error in the stream fires onFailure instead. The single shared instance comes from the
 * Holder object.
 */
package app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.fenvolin.common.network.NetworkScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * 支付宝支付实现（静态单例）
 */
class AlipayPayer private constructor() : PayChannel {

    companion object {
        private val instance = Holder.getInstance()
        fun getInstance(): AlipayPayer = instance
    }

    override fun pay(payInfo: String?, activity: Activity?, callbacks: PayCallbacks?) {
        // A null payInfo becomes an empty string, because Observable.just rejects null items.
        Observable.just(payInfo.orEmpty())
            .map(AlipayPayTask(activity))
            .compose(NetworkScheduler.compose())
            .subscribe(AlipayResultConsumer(callbacks), { callbacks?.onFailure?.invoke() })
    }

    /**
     * 静态内部类单例
     */
    private object Holder {
        private val instance = AlipayPayer()
        fun getInstance(): AlipayPayer = instance
    }

    private class AlipayPayTask(
        private val activity: Activity?
    ) : Function<String, Map<String, String>> {
        override fun apply(payInfo: String): Map<String, String> {
            val alipay = PayTask(activity)
            // If payInfo parses as JSON, the value under "tn" is paid; otherwise the JSONObject
            // constructor throws and the raw string goes to payV2 unchanged.
            return try {
                val tn = JSONObject(payInfo).optString("tn")
                alipay.payV2(tn, true)
            } catch (e: Exception) {
                alipay.payV2(payInfo, true)
            }
        }
    }

    private class AlipayResultConsumer(
        private val callbacks: PayCallbacks?
    ) : Consumer<Map<String, String>> {
        override fun accept(resultMap: Map<String, String>) {
            val payResult = PayResult(resultMap)
            // Status 9000 maps to onSuccess, 8000 to onPending, and 6001 or any other value to
            // onFailure.
            when (payResult.resultStatus) {
                "9000" -> callbacks?.onSuccess?.invoke()
                "6001" -> callbacks?.onFailure?.invoke()
                "8000" -> callbacks?.onPending?.invoke()
                else -> callbacks?.onFailure?.invoke()
            }
        }
    }
}
