/*
 * Opens system settings screens and reads the app's notification and location state. The reads go
 * through BaseApp's application context, and the screens are started from the activity passed in.
 * The two settings calls that take a callback go through BaseActivity's startActivityForResult, so
 * the caller learns when the user returns. The other screens are started without waiting for a
 * result. Photo picking registers with the activity's result registry instead.
 */
package com.fenvolin.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.fenvolin.common.base.BaseActivity
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.core.ActivityResultCallBack

object SDKUtil {
    /** Opens the system's network settings. */
    fun SystemConfig(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(BaseApp.appContext).areNotificationsEnabled()

    fun isLocationEnabled(): Boolean {
        val manager = BaseApp.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true when either GPS or network location is on, so a device with only network
        // location counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Opens this app's notification settings; the callback runs on return. */
    fun openNotificationSetting(activity: BaseActivity, callBack: ActivityResultCallBack) {
        // The package extra tells the settings screen which app's notifications to show.
        activity.startActivityForResult(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName), callBack
        )
    }

    /** Opens the system's location settings; the callback runs on return. */
    fun openLocationSetting(activity: BaseActivity, callBack: ActivityResultCallBack) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), callBack)
    }

    /**
     * The package: Uri built from this app's own package name picks the details page to open.
     */
    fun openAppDetailSetting(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** Lets the user pick an image; the callback gets its Uri (nothing when nothing is picked). */
    fun gotoChoosePhoto(activity: Activity, callBack: (Uri) -> Unit) {
        (activity as ComponentActivity).activityResultRegistry
            .register("choose_photo", ActivityResultContracts.GetContent()) { uri -> uri?.let(callBack) }
            .launch("image/*")
    }
}
