/*
 * Wraps the uni-MP SDK singleton. init sets it up on the application context with the capsule
 * enabled. openUniMP first sets up the SDK if it is not yet initialized, so callers need not call
 * init themselves.
 */
package com.fenvolin.common.uni

import com.fenvolin.common.base.BaseApp
import com.fenvolin.uniapp.MySplashView
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.UniMPOpenConfiguration
import org.json.JSONObject

/**
 * Opens the app's mini programs in the uni-MP host.
 */
object UniApp {

    fun init() {
        DCUniMPSDK.getInstance().initialize(BaseApp.appContext, DCSDKInitConfig.Builder().setCapsule(true).build())
    }

    /**
     * Opens page of the mini program appId, with data handed to it as its extra data. The host is
     * set up on first use.
     */
    @JvmOverloads
    fun openUniMP(appId: String, page: String?, data: JSONObject? = null) {
        if (!DCUniMPSDK.getInstance().isInitialize) {
            init()
        }
        val configuration = UniMPOpenConfiguration()
        configuration.path = page
        // The SDK always gets an object, an empty one when data is null.
        configuration.extraData = data ?: JSONObject()
        configuration.splashClass = MySplashView::class.java
        // A failure to open is printed and dropped; the caller gets no error, and nothing opens.
        try {
            DCUniMPSDK.getInstance().openUniMP(BaseApp.appContext, appId, configuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
