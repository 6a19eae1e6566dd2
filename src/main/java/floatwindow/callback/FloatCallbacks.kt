/*
 * Collects optional lambdas for the created, dismissed, touch and drag events in a Builder.
 * FloatManager reads them through builder when the window is added and while it is touched.
 */
package floatwindow.callback

import android.view.MotionEvent
import android.view.View

/**
 * Kotlin-style callbacks of a floating window, set up with a builder block.
 */
class FloatCallbacks {
    var builder: Builder? = null

    /**
     * Each call builds a new Builder, so a second registration drops every lambda from the first.
     */
    fun registerCallback(builder: Builder.() -> Unit) {
        this.builder = Builder().also(builder)
    }

    class Builder {
        var createdCallback: ((Boolean, String?, View?) -> Unit)? = null
        var dismissCallback: ((Boolean, String?, View?) -> Unit)? = null
        var touchEventCallback: ((View, MotionEvent) -> Unit)? = null
        var dragCallback: ((View, MotionEvent) -> Unit)? = null

        fun createResult(action: (Boolean, String?, View?) -> Unit) {
            createdCallback = action
        }

        fun dismiss(action: (Boolean, String?, View?) -> Unit) {
            dismissCallback = action
        }

        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touchEventCallback = action
        }

        fun drag(action: (View, MotionEvent) -> Unit) {
            dragCallback = action
        }
    }
}
