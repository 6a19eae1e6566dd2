/*
 * Checks and requests the draw-over-other-apps permission through Settings.
 */
package floatwindow.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import floatwindow.callback.PermissionCallback

object PermissionUtils {
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system's overlay setting for this app and reports what is granted now.
     */
    fun requestPermission(activity: Activity, callback: PermissionCallback) {
        if (!checkPermission(activity)) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
            )
        }
        // Runs right after the settings screen is started, before the user can act. It therefore
        // reports the state from before the request, so an app that starts without the permission
        // hears false.
        callback.onPermissionResult(checkPermission(activity))
    }
}
