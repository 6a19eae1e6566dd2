/*
 * Outcome codes. Only success is zero, so a nonzero code alone does not mean failure.
 */
package app.pay

/**
 * PayManager.dispatchResult 的结果码
 */
object ResultCodes {
    const val success = 0
    const val pending = 1
    const val failure = -1
}
