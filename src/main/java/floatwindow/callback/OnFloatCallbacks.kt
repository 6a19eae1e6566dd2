/*
 * Receives FloatManager's creation result: true and the added view.
 */
package floatwindow.callback

import android.view.View

interface OnFloatCallbacks {
    fun onResult(isCreated: Boolean, msg: String?, view: View?)
}
