/*
 * Contravariant in T, so a callback typed for Any can be used where a callback for String is
 * expected.
 */
package com.fenvolin.common.widget

/** Result of an asynchronous step: the data, or an error code and message. */
interface CommonCallBack<in T> {
    fun onSuccess(data: T)
    fun onFailure(errorCode: String?, errorMessage: String?)
}
