/*
 * Holds up to four optional result handlers. Each setter function stores its block in the property
 * of the same name, which the channels invoke, and a later call overwrites the earlier block.
 */
package app.pay

/**
 * 支付回调：调用方在 PayManager.pay 的代码块里设置，各支付渠道按结果调用
 */
class PayCallbacks {
    var onStart: (() -> Unit)? = null
    var onSuccess: (() -> Unit)? = null
    var onFailure: (() -> Unit)? = null
    var onPending: (() -> Unit)? = null

    fun onStart(block: () -> Unit) {
        onStart = block
    }

    fun onSuccess(block: () -> Unit) {
        onSuccess = block
    }

    fun onFailure(block: () -> Unit) {
        onFailure = block
    }

    fun onPending(block: () -> Unit) {
        onPending = block
    }
}
