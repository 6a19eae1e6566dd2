/*
 * Opens the news page activity as the feed does, with an explicit intent carrying the page's
 * address. It then checks the initial load, that a download leaves the page open, and how the back
 * button walks the WebView history. All checks read the EmWebView's Robolectric shadow rather than
 * real web content.
 */
package com.yd.em.h5

import android.content.Intent
import android.view.View
import com.fenvolin.xining.AppTestSupport
import com.yd.empty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmH5ActivityTest {
    @get:Rule
    val app = AppTestSupport.rule()

    private val page = "https://news.bus-api.example/news/1.html"

    private fun open(): EmH5Activity {
        // The SDK's feed opens its pages by explicit intent with the page's address.
        return AppTestSupport.launch(Intent(RuntimeEnvironment.getApplication(), EmH5Activity::class.java).putExtra("url", page)) as EmH5Activity
    }

    @Test
    fun opensThePageItIsGiven() {
        val h5 = open()
        val web = h5.findViewById<EmWebView>(R.id.webView)
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // No channel id: no reward countdown.
        assertEquals(View.GONE, h5.findViewById<View>(R.id.countDownView).visibility)
    }

    @Test
    fun aDownloadNoInstalledAppOpensLeavesThePageOpen() {
        val h5 = open()
        // As on a device: an address no installed app handles starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(h5.findViewById<EmWebView>(R.id.webView)).downloadListener
            .onDownloadStart("blob:https://news.bus-api.example/1", "", "", "application/pdf", 1024)
        assertFalse(h5.isFinishing)
    }

    @Test
    fun backStepsThroughFollowedLinksThenLeaves() {
        val h5 = open()
        val web = h5.findViewById<EmWebView>(R.id.webView)
        // Two history entries give exactly one step back. The first click goes back once, and the
        // second finds no history left and closes the page.
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory("https://news.bus-api.example/news/2.html")
        h5.findViewById<View>(R.id.iv_back).performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(h5.isFinishing)
        h5.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(h5.isFinishing)
    }
}
