/*
 * Robolectric tests for the about screen: the update row must bring up an AlertDialog offering a
 * newer release with its notes, and the contact row must open JalrodexWebActivity titled 联系我们 with
 * the contact page loaded in its WebView. Each test builds the screen afresh through openAbout.
 */
package com.fenvolin.user

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenvolin.user.ui.AboutWbusActivity
import android.webkit.WebView
import com.fenvolin.pay.activity.JalrodexWebActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutWbusTest {
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * Built from an explicit intent; setup() takes the activity through create, start and resume
     * so its views can be clicked.
     */
    private fun openAbout(): AboutWbusActivity = Robolectric.buildActivity(
        AboutWbusActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AboutWbusActivity::class.java)
    ).setup().get()

    @Test
    fun checkingForAnUpdateOffersTheNewerRelease() {
        val about = openAbout()
        about.findViewById<View>(R.id.toUpdate).performClick()
        // The dialog comes only after the update check answers, so the latest dialog is polled
        // until it is an AlertDialog.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is AlertDialog })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppTestSupport.visibleTexts(dialog.window!!.decorView).contains("发现新版本"))
        assertTrue(AppTestSupport.visibleTexts(dialog.window!!.decorView).any { it.startsWith("1. 乘车码支持更多线路") })
    }

    @Test
    fun aRowOpensItsPageInTheWebView() {
        val about = openAbout()
        about.findViewById<View>(R.id.toContact).performClick()
        val web = AppTestSupport.followTo(JalrodexWebActivity::class.java)!!
        assertTrue("联系我们" in AppTestSupport.visibleTexts(web.window.decorView))
        // The shadow WebView records the last URL handed to loadUrl.
        assertEquals("https://h.example/3296B34AC79F5010/contact.html",
            shadowOf(web.findViewById<WebView>(com.zt.publicmodule.R.id.webview)).lastLoadedUrl)
    }
}
