/*
 * Runs the older home fragment inside a bare FragmentActivity under Robolectric. It checks what
 * the home load fills in, when the popup shows, the menu tiles, search bar, notice and shortcuts,
 * banner taps and turning, failed and abandoned loads, mini-program jumps, and the nearby and
 * news-feed screens. Before each test the location permission is granted and the stored popup time
 * is reset. openHome returns the host and the root view, and it blocks until the news list holds
 * more than one item. Server errors are set per path before the fragment is added and cleared when
 * a later load must succeed.
 */
package com.fenvolin.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenvolin.common.util.SchemeUtils
import com.fenvolin.common.util.WbusPreferences
import com.fenvolin.home.fragment.JalrodexHomeFragment
import com.fenvolin.home.model.FuncationCommResponse
import com.fenvolin.home.ui.BusQueryActivity
import com.fenvolin.home.ui.JalrodexNearByActivity
import com.fenvolin.home.ui.YdFeedActivity
import com.fenvolin.nfc.ui.NFCFunctionActivity
import com.fenvolin.home.ui.RalnoToActivity
import com.fenvolin.soltaria.activity.LineCollectActivity
import com.fenvolin.soltaria.activity.NearbyMapActivity
import com.fenvolin.soltaria.activity.SearchActivity
import com.fenvolin.webview.WebViewActivity
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.ui.activity.NoticeActivity
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The older home page (tab 0 of the version-2 main screen) and the screens it opens, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class JalrodexHomeTest {

    @get:Rule
    val app = AppTestSupport.rule()

    @Before
    fun grantLocationAndForgetThePopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the stored popup time reset to 0 before each test, the first home load in each test
        // shows the popup.
        WbusPreferences.getInstance().setMainPopupTime(0)
    }

    /** Puts the home fragment into an activity the way the version-2 main screen does for tab 0. */
    private fun openHome(): Pair<FragmentActivity, View> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = JalrodexHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        // More than one news item is taken as the sign that the home answer has been bound.
        assertTrue(AppTestSupport.waitFor { (root.findViewById<RecyclerView>(R.id.rv_bus_news).adapter?.itemCount ?: 0) > 1 })
        return host to root
    }

    @Test
    fun homeLoadsBannersNoticeWeatherNewsAndThePopupOnce() {
        val (_, root) = openHome()
        // The home answer supplies 3 banners, a notice whose first line is checked, weather and 6
        // news items.
        assertEquals(3, root.findViewById<ViewPager>(R.id.vp_banner).adapter!!.count)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.rl_notify).visibility)
        assertEquals("元旦期间公交正常运营", root.findViewById<TextView>(R.id.tv_notify_1).text.toString())
        val weather = root.findViewById<ViewFlipper>(R.id.vf_weather)
        // Child 1 of the weather flipper holds the text with the weather condition.
        assertTrue((weather.getChildAt(1) as TextView).text.contains("晴"))
        assertEquals(6, root.findViewById<RecyclerView>(R.id.rv_bus_news).adapter!!.itemCount)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        // Shown now, so the next load within the popup's interval keeps it closed.
        ShadowDialog.getLatestDialog()!!.dismiss()
        // reset forgets the dialogs recorded so far, so a null below means the second openHome
        // showed none.
        ShadowDialog.reset()
        openHome()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun tappingThePopupOpensItsWebPage() {
        openHome()
        // Tapping the popup's background starts a WebViewActivity, and followTo brings it up so
        // its intent can be read; the page address comes in the route_params_map extra under
        // web_view_url.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.iv_background).performClick()
        val page = AppTestSupport.followTo(WebViewActivity::class.java)!!
        assertEquals("https://news.bus-api.example/news/3.html", (page.intent.getSerializableExtra("route_params_map") as Map<*, *>)["web_view_url"])
    }

    @Test
    fun menuTilesOpenTheirScreens() {
        val (_, root) = openHome()
        val menu = root.findViewById<RecyclerView>(R.id.rv_home_menu)
        // Tiles 1 to 4 are tapped in turn, and each tap's started activity is read before the next
        // tap.
        val opened = listOf(1, 2, 3, 4).map { i ->
            menu.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.item_content).performClick()
            AppTestSupport.nextStartedIntent()?.component?.className
        }
        assertEquals(listOf(JalrodexNearByActivity::class.java.name, NFCFunctionActivity::class.java.name,
            RalnoToActivity::class.java.name, LineCollectActivity::class.java.name), opened)
        // Tile 0 is a WeChat mini program: WeChat is not installed here.
        menu.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_content).performClick()
        // The failure shows only as a toast, and no activity is started.
        assertEquals("打开《巡游网约公交》微信小程序失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchBarNoticeAndShortcutsOpenTheirTargets() {
        val (host, root) = openHome()
        root.findViewById<View>(R.id.ll_title_search).performClick()
        assertEquals(BusQueryActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        root.findViewById<View>(R.id.rl_notify).performClick()
        assertEquals(NoticeActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        root.findViewById<View>(R.id.tv_loss_found).performClick()
        // The lost-and-found shortcut opens a mini program instead of an activity, so the test
        // polls the SDK's opened configurations for one whose path starts with
        // pages/allList/allList.
        assertTrue(AppTestSupport.waitFor { DCUniMPSDK.getInstance().openedConfigurations.any { it.path.startsWith("pages/allList/allList") } })
        assertFalse(host.isFinishing)
    }

    @Test
    fun aBannerTapOpensTheRouteItNames() {
        val (_, root) = openHome()
        val pager = root.findViewById<ViewPager>(R.id.vp_banner)
        // The banners' pages are added when the pager is laid out after the answer.
        assertTrue(AppTestSupport.waitFor { pager.childCount > 0 })
        // Child 0 is the first page the pager created; tapping it starts SearchActivity.
        pager.getChildAt(0).performClick()
        assertEquals(SearchActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun aFailedLoadStopsTheRefreshAndLeavesTheNoticeHidden() {
        // Home loads answer with error code 50000 from now on, so the fragment's first load fails.
        AppTestSupport.server.answerError("/app/v2/common/home/load", "50000", "服务繁忙")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = JalrodexHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A condition that never holds makes waitFor run out its full 2000 ms, time for the failed
        // answer to be handled.
        AppTestSupport.waitFor(2000) { false }
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.rl_notify).visibility)
        // After a failure the banner adapter exists but holds no pages.
        assertEquals(0, fragment.requireView().findViewById<ViewPager>(R.id.vp_banner).adapter!!.count)
    }

    @Test
    fun leavingBeforeTheAnswerKeepsTheAppRunning() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = JalrodexHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment is removed before its load is answered; the late answer must not bring the
        // host down.
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        AppTestSupport.waitFor(2000) { false }
        assertFalse(host.isFinishing)
    }

    @Test
    fun bannersLoadedAfterTheFirstTickStillTurn() {
        AppTestSupport.server.answerError("/app/v2/common/home/load", "50000", "服务繁忙")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = JalrodexHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The first tick, 3 s on, finds no banners.
        AppTestSupport.waitFor(3500) { false }
        // From here on the home load succeeds again.
        AppTestSupport.server.clearErrors()
        // A pull to refresh loads them; a header stands in for the older application's default one.
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.rfl_nearby)
        refresh.setRefreshHeader(MaterialHeader(host))
        // autoRefresh starts a pull to refresh without any touch, which loads the home answer
        // again.
        refresh.autoRefresh()
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp_banner)
        assertTrue(AppTestSupport.waitFor { pager.adapter!!.count == 3 })
        // The banners arrive after the first tick found none, yet a later tick still moves the
        // pager from page 0 to page 1 within 4 s.
        assertTrue(AppTestSupport.waitFor(4000) { pager.currentItem == 1 })
    }

    @Test
    fun aMiniProgramFunctionOpensTheProgramItsUrlNames() {
        // The mini-program cases run with a logged-in user.
        UserCenterSupport.logIn()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = JalrodexHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // jumpType 2 with a jumpUrl of the form appId=…: the id is taken from that parameter and
        // opened, so it appears last in the SDK's list of opened ids.
        fragment.handleFunctionClick(FuncationCommResponse().apply { jumpType = 2; jumpUrl = "appId=__UNI__7D4E5F6" })
        assertEquals("__UNI__7D4E5F6", DCUniMPSDK.getInstance().openedAppIds.last())
        // A banner's or popup's jump of the same kind goes the same way.
        SchemeUtils.commonJump(host, false, "appId=__UNI__8A1B2C3&page=pages/index/index", 2)
        // The extra page parameter does not end up in the id; only the appId value is opened.
        assertEquals("__UNI__8A1B2C3", DCUniMPSDK.getInstance().openedAppIds.last())
    }

    @Test
    fun nearbyScreenShowsTheStationListAndOpensSearchAndMap() {
        val nearby = AppTestSupport.launch(Intent(RuntimeEnvironment.getApplication(), JalrodexNearByActivity::class.java)) as JalrodexNearByActivity
        // Launched directly, the nearby screen hosts NorleViaFragment in its fragment_container.
        assertTrue(nearby.supportFragmentManager.findFragmentById(R.id.fragment_container) is app.norlevia.NorleViaFragment)
        // 中心广场 showing anywhere in the window is the sign that the station list has been answered.
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(nearby.window.decorView).contains("中心广场") })
        nearby.findViewById<View>(R.id.ll_title_search).performClick()
        assertEquals(BusQueryActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        nearby.findViewById<View>(R.id.iv_nearby_map).performClick()
        assertEquals(NearbyMapActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        nearby.findViewById<View>(R.id.iv_back).performClick()
        // The back arrow finishes the screen.
        assertTrue(nearby.isFinishing)
    }

    @Test
    fun newsFeedScreenAsksForThePhoneStateAndShowsItsTitle() {
        // The phone-state permission is granted before launch, and the title comes from the title
        // extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val intent = Intent(RuntimeEnvironment.getApplication(), YdFeedActivity::class.java).putExtra("title", "头条资讯")
        val feed = AppTestSupport.launch(intent)
        assertTrue(AppTestSupport.visibleTexts(feed.window.decorView).contains("头条资讯"))
    }
}
