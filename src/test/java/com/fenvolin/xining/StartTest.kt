/*
 * Checks that a cold start from the launcher ends on the main screen and that served content
 * reaches it.
 */
package com.fenvolin.xining

import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @Test
    fun launcherReachesTheHomePageWithServedContent() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = AppTestSupport.followTo(MainActivity::class.java)
        assertNotNull(main)
        val root = main!!.window.decorView
        // Content arrives asynchronously, so waitFor polls until some visible text contains the
        // home page's news label.
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(root).any { it.contains("新闻") } })
    }
}
