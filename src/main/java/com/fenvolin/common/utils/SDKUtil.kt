package com.fenvolin.common.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings

object SDKUtil {
    /** Opens the system's network settings. */
    fun SystemConfig(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
