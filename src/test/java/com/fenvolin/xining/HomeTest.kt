/*
 * Drives the app's start and home screens under Robolectric: each test starts LauncherActivity or
 * opens the home page, follows the intents the app starts, and reads views, the cache and
 * view-model values. The launch-ad tests need a set order. A first start must fetch and store the
 * ad before a second start can show it, and the queue of started intents is drained between the
 * two so later checks see only new starts. Waits poll until the asynchronous answers and layout
 * passes have landed.
 */
package com.fenvolin.xining

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.xining.ui.activity.AdInfoActivity
import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import com.fenvolin.xining.ui.activity.MoreBtnActivity
import com.fenvolin.xining.ui.activity.NewsActivity
import com.fenvolin.xining.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * The shared rule from AppTestSupport sets up the app and its server for each test; every test
     * here relies on it.
     */
    @get:Rule
    val app = AppTestSupport.rule()

    private fun openHome(): MainActivity = AppTestSupport.openHome()

    @Test
    fun launchAdShowsAndCountsDownToTheMainScreen() {
        // The first start fetches the ad for the next one.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // On a first start nothing is stored yet, so the test polls until the launcher has saved
        // the fetched ad info.
        assertTrue(AppTestSupport.waitFor { CacheDataUtil.getOpenAdInfo() != null })
        // Pops every intent the first start queued, so the next nextStartedIntent call sees only
        // what the second start opens.
        while (AppTestSupport.nextStartedIntent() != null) Unit

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // With an ad now stored, the second start hands over to AdInfoActivity, and the test
        // follows that intent to a live activity.
        val ad = AppTestSupport.followTo(AdInfoActivity::class.java)!!
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.ll_ad).visibility)
        val secondsLeft = ad.findViewById<TextView>(R.id.tv_count_down).text.toString().toInt()
        // The countdown text must be a whole number from 1 to 5; toInt throws if it is not
        // numeric.
        assertTrue(secondsLeft in 1..5)
        // No screen opens while the countdown is still running.
        assertNull(AppTestSupport.nextStartedIntent())
        // Advances the main looper one second past the shown count, for example 4 + 1 = 5 seconds,
        // so the countdown is sure to expire and start MainActivity.
        ShadowLooper.idleMainLooper(secondsLeft + 1L, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun aLaunchAdWhoseImageIsStoredAlreadyIsKeptForTheNextStart() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertTrue(AppTestSupport.waitFor { CacheDataUtil.getOpenAdInfo() != null })
        val stored = CacheDataUtil.getOpenAdInfo()!!.bannerImageUrl
        // Only the stored info is cleared. The image it named stays, and the next start must store
        // an ad with that same banner URL again.
        CacheDataUtil.clearOpenAdInfo()

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertTrue(AppTestSupport.waitFor { CacheDataUtil.getOpenAdInfo() != null })
        assertEquals(stored, CacheDataUtil.getOpenAdInfo()!!.bannerImageUrl)
    }

    @Test
    fun backDuringTheLaunchAdOpensNoMainScreenLater() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertTrue(AppTestSupport.waitFor { CacheDataUtil.getOpenAdInfo() != null })
        while (AppTestSupport.nextStartedIntent() != null) Unit

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The second start must queue AdInfoActivity first; the test builds that activity from the
        // queued intent instead of following it.
        val intent = AppTestSupport.nextStartedIntent()!!
        assertEquals(AdInfoActivity::class.java.name, intent.component?.className)
        val ad = Robolectric.buildActivity(AdInfoActivity::class.java, intent).setup()
        ad.get().onBackPressed()
        // Destroying the ad screen after back must cancel its countdown.
        ad.pause().stop().destroy()
        // Six seconds passes the longest countdown of five, so any pending jump to MainActivity
        // would have fired by now.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(AppTestSupport.nextStartedIntent())
    }

    @Test
    fun gridShowsSevenEntriesAndMoreAndAnEntryOpensItsRoute() {
        val main = openHome()
        val grid = main.findViewById<RecyclerView>(R.id.rv_home_grid_view)
        // Eight cells: the seven served entries plus the trailing entry that opens the full list.
        assertEquals(8, grid.adapter!!.itemCount)
        // The cells are laid out a frame after the answer fills the grid.
        assertTrue(AppTestSupport.waitFor { grid.childCount == 8 })
        val titles = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals("更多", titles.last())
        // Finds the news entry by its title, not by a fixed position, so the test holds if the
        // served order changes.
        grid.getChildAt(titles.indexOf("公交资讯")).performClick()
        assertEquals(NewsActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        // Position 7 is the last cell, the same one whose title was checked above, and it opens
        // MoreBtnActivity.
        grid.getChildAt(7).performClick()
        assertEquals(MoreBtnActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun homeShowsTheErrorViewWhenTheServerAnswersAnError() {
        // Makes the home load endpoint answer with an error code and message instead of data.
        AppTestSupport.server.answerError("/app/v2/common/home/load", "50000", "服务繁忙")
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { main.findViewById<View>(R.id.cl_empty).visibility == View.VISIBLE })
        // On error the content pane is hidden and only the empty view shows.
        assertEquals(View.GONE, main.findViewById<View>(R.id.refreshLayout).visibility)
    }

    @Test
    fun appLinksOpenTheRouteTheyName() {
        // A full app-scheme link and a bare path must both resolve to a route.
        SchemeManager.startCommonJump("xining://start/app/news")
        assertEquals(NewsActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        SchemeManager.startCommonJump("/app/more?from=home")
        val more = AppTestSupport.nextStartedIntent()
        assertEquals(MoreBtnActivity::class.java.name, more?.component?.className)
        // Query parameters of the link arrive as a serialized map under route_params_map; here
        // "from=home" gives "home".
        assertEquals("home", (more!!.getSerializableExtra("route_params_map") as Map<*, *>)["from"])
        SchemeManager.startCommonJump("/app/nothingHere")
        // A path with no registered route starts nothing.
        assertNull(AppTestSupport.nextStartedIntent())
    }

    @Test
    fun popupShowsAtMostOncePerInterval() {
        val main = openHome()
        // Showing the popup stamps its last-show time, so a value above zero means it was shown on
        // first load.
        assertTrue(AppTestSupport.waitFor { CacheDataUtil.getHomePageDialogLastShowDate() > 0 })
        val shown = CacheDataUtil.getHomePageDialogLastShowDate()
        // The LiveData that holds the home answer; the test compares its value by identity to spot
        // a fresh answer.
        val config = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().mViewModel!!.getHomeConfig()
        val before = config.value
        // Tapping refresh reloads the home data.
        main.findViewById<View>(R.id.tv_refresh).performClick()
        // The refreshed answer is where the popup would be shown again.
        assertTrue(AppTestSupport.waitFor { config.value !== before })
        // The stamp is unchanged, so the refreshed answer did not show the popup again inside the
        // interval.
        assertEquals(shown, CacheDataUtil.getHomePageDialogLastShowDate())
        assertNotNull(main.supportFragmentManager.fragments)
    }
}
