/*
 * Both helpers check AppConfig.IS_DEBUG on every call; a null receiver or message is logged as the
 * text "null".
 */
package com.fenvolin.common.extension

import android.util.Log
import com.fenvolin.common.constants.AppConfig

private const val TAG = "xining"

/** Logs this value at debug level in debug builds. */
fun Any?.d() {
    if (AppConfig.IS_DEBUG) Log.d(TAG, toString())
}

/** Logs a message at debug level in debug builds, tagged with the caller's class. */
fun Any.d(message: Any?) {
    if (AppConfig.IS_DEBUG) Log.d(javaClass.simpleName, message.toString())
}
