/*
 * Builds and shows a floating window through a chained builder. Factory.create chooses the
 * context, and each FloatBuilder setter writes into one shared FloatConfig. show() then picks a
 * path: it fails when no layout is set, shows at once for the current-activity pattern or when
 * overlay permission is already granted, and otherwise requests permission. The builder acts as
 * its own PermissionCallback, so the permission result feeds back into showDirectly or failWith.
 * failWith reports to both callback styles, logs the message, and throws only for configuration
 * errors.
 */
package floatwindow

import android.app.Activity
import android.content.Context
import floatwindow.data.FloatConfig
import floatwindow.callback.FloatCallbacks
import floatwindow.callback.PermissionCallback
import floatwindow.callback.ViewInvoker
import floatwindow.core.FloatManager
import floatwindow.pattern.ShowPattern
import floatwindow.pattern.SidePattern
import floatwindow.permission.PermissionUtils
import floatwindow.util.ActivityHelper
import floatwindow.util.FloatLogger

class FloatWindow {

    companion object {
        @JvmField
        val factory = Factory()
    }

    /**
     * 构造类
     */
    class Factory {
        /**
         * A non-Activity context is swapped for ActivityHelper.topActivity(), and the given
         * context is kept only when no top activity is returned.
         */
        fun create(activity: Context): FloatBuilder {
            return if (activity is Activity) FloatBuilder(activity)
            else FloatBuilder(ActivityHelper.topActivity() ?: activity)
        }
    }

    class FloatBuilder(
        @JvmField val context: Context
    ) : PermissionCallback {
        /**
         * The single settings object that every setter mutates and that showDirectly passes to
         * FloatManager.show.
         */
        @JvmField
        val config = FloatConfig()

        /**
         * PermissionUtils calls this after requestPermission: true shows the window, and false
         * reports the missing-permission failure without throwing.
         */
        override fun onPermissionResult(result: Boolean) {
            if (result) showDirectly()
            else failWith("No permission exception. You need to turn on overlay permissions.")
        }

        // Reports the failure to the callbacks; configuration errors are rethrown
        fun failWith(message: String) {
            // Both callback channels are optional and null-checked, so a builder with neither set
            // only logs.
            config.callbacks?.onResult(false, message, null)
            config.floatCallbacks?.builder?.dismissCallback?.invoke(false, message, null)
            FloatLogger.error(message)
            // Only these three exact strings are rethrown. The request-permission context message
            // differs from the first one, so that failure is reported but not thrown.
            if (message == "Context exception. Activity float need to pass in a activity context."
                || message == "No layout exception. You need to set up the layout file."
                || message == "Uninitialized exception. You need to initialize in the application."
            ) {
                throw Exception(message)
            }
        }

        fun showDirectly() {
            FloatManager.show(context, config)
        }

        fun setFloatCallbacks(builder: FloatCallbacks.Builder.() -> Unit): FloatBuilder {
            config.floatCallbacks = FloatCallbacks().apply { registerCallback(builder) }
            return this
        }

        /**
         * The permission request needs an Activity, because a plain Context goes straight to
         * failWith.
         */
        fun requestPermission() {
            if (context is Activity) {
                PermissionUtils.requestPermission(context, this)
            } else {
                failWith("Context exception. Request Permission need to pass in a activity context.")
            }
        }

        fun setDragEnable(dragEnable: Boolean): FloatBuilder {
            config.dragEnable = dragEnable
            return this
        }

        fun setOffset(gravity: Int, xOffset: Int, yOffset: Int): FloatBuilder {
            config.gravity = gravity
            // Stored as a Pair, so setOffset(g, 10, 20) keeps 10 as x and 20 as y.
            config.offsetPair = xOffset to yOffset
            return this
        }

        fun setLayout(layoutId: Int, invokeView: ViewInvoker? = null): FloatBuilder {
            config.layoutId = layoutId
            config.invokeView = invokeView
            return this
        }

        fun setLayoutChangedGravity(layoutChangedGravity: Int): FloatBuilder {
            config.layoutChangedGravity = layoutChangedGravity
            return this
        }

        fun setSidePattern(sidePattern: SidePattern): FloatBuilder {
            config.sidePattern = sidePattern
            return this
        }

        fun show() {
            when {
                // This check comes first, so a builder with neither layoutId nor layoutView throws
                // through failWith before any permission logic runs.
                config.layoutId == null && config.layoutView == null -> failWith("No layout exception. You need to set up the layout file.")

                /**
                 * 如果为当前应用显示，则跳过申请权限。注意这里需要放在权限判断前
                 */
                config.showPattern == ShowPattern.CURRENT_ACTIVITY -> showDirectly()

                // Showing is immediate only when permission already exists, and requesting it
                // defers showing to onPermissionResult.
                PermissionUtils.checkPermission(context) -> showDirectly()
                else -> requestPermission()
            }
        }
    }

}
