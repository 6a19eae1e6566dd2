/*
 * Writes errors to logcat under the FloatWindow tag.
 */
package floatwindow.util

import android.util.Log

object FloatLogger {
    fun error(message: String) {
        Log.e("FloatWindow", message)
    }
}
