/*
 * Reads three keys from the raw result map. A null map or a missing key gives null.
 */
package app.pay

/**
 * 支付宝同步返回结果，resultStatus 9000 成功、8000 处理中、6001 取消
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")
}
