/*
 * Drives the screens the home page leads to: the news list and web page, the more grid, messages,
 * scanning, the customised-bus tab, the floating AI button, mini programs and the login route.
 * Most tests open home, tap an entry or follow a link through SchemeManager, then check the
 * started intent's class and its route_params_map extras. The web page tests work on BaseWebView
 * through its Robolectric shadow, calling the title, URL, history and download callbacks by hand.
 * Permission grants, download results and package installs are played out on shadows in the order
 * the app would see them.
 */
package com.fenvolin.xining

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.permission.PermissionCornerDialog
import com.fenvolin.uniapp.MySplashView
import com.fenvolin.webview.BaseWebView
import com.fenvolin.webview.WebViewActivity
import com.fenvolin.xining.ui.activity.EasyCaptureActivity
import com.fenvolin.xining.ui.activity.MainActivity
import com.fenvolin.xining.ui.activity.MoreBtnActivity
import com.fenvolin.xining.ui.activity.NewsActivity
import com.fenvolin.xining.ui.activity.NoticeActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import daltanix.DaltaNixFragment
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shell screens the home page leads to: news, more, messages, web page, scan, tabs, mini programs. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * The shared app rule; its server supplies the home, news, message and more answers these
     * tests read.
     */
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * Counts the adapter's items, not the laid-out children, and gives 0 while no adapter is set.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    private fun RecyclerView.clickTitled(title: String) {
        // Rows still showing an older list ignore taps until the new one is laid out.
        AppTestSupport.waitFor { !hasPendingAdapterUpdates() && (0 until childCount).any { visibleTexts(getChildAt(it)).contains(title) } }
        (0 until childCount).map { getChildAt(it) }.first { visibleTexts(it).contains(title) }.performClick()
    }

    private fun visibleTexts(view: View) = AppTestSupport.visibleTexts(view)

    /**
     * Route parameters travel as one serializable map; !! fails the test if no intent was started.
     */
    private fun routeParams(intent: Intent?) = intent!!.getSerializableExtra("route_params_map") as Map<*, *>

    /** Opens the news page from home and waits for its web page to be created. */
    private fun openNewsPage(): WebViewActivity {
        val news = AppTestSupport.openHome().findViewById<RecyclerView>(R.id.rv_news)
        // The news rows are laid out a frame after the home answer fills them.
        assertTrue(AppTestSupport.waitFor { news.childCount > 0 })
        news.getChildAt(0).performClick()
        return AppTestSupport.followTo(WebViewActivity::class.java)!!
    }

    @Test
    fun newsListRefreshesLoadsMoreAndOpensAnItem() {
        AppTestSupport.openHome().findViewById<View>(R.id.ll_more).performClick()
        val news = AppTestSupport.followTo(NewsActivity::class.java)!!
        val list = news.findViewById<RecyclerView>(R.id.rv_news)
        // The first page holds ten items.
        assertTrue(AppTestSupport.waitFor { list.count() == 10 })
        val refresh = news.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoLoadMore()
        // Loading more adds three, and the state back at None means the load-more pass has
        // finished.
        assertTrue(AppTestSupport.waitFor { list.count() == 13 && refresh.state == RefreshState.None })
        refresh.autoRefresh()
        // A refresh replaces the list with the first page again, so the count drops back to ten.
        assertTrue(AppTestSupport.waitFor { list.count() == 10 })
        list.clickTitled("1路公交增开区间车")
        val page = AppTestSupport.nextStartedIntent()
        assertEquals(WebViewActivity::class.java.name, page?.component?.className)
        // The tapped item's link reaches the web page as the web_view_url parameter.
        assertEquals("https://news.bus-api.example/news/2.html", routeParams(page)["web_view_url"])
    }

    @Test
    fun moreGridShowsTheServedFunctionsAndOpensOne() {
        openFromHome("xining://start/app/more")
        val more = AppTestSupport.followTo(MoreBtnActivity::class.java)!!
        val grid = more.findViewById<RecyclerView>(R.id.rv_more)
        // Sixteen functions are served for the grid.
        assertTrue(AppTestSupport.waitFor { grid.count() == 16 })
        grid.clickTitled("通知公告")
        assertEquals(NoticeActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun messageListPagesAndStampsTheReadTime() {
        val main = AppTestSupport.openHome()
        val flipper = main.findViewById<android.widget.ViewFlipper>(R.id.vf_notice)
        assertTrue(AppTestSupport.waitFor { flipper.childCount > 0 })
        flipper.getChildAt(0).performClick()
        val notices = AppTestSupport.followTo(NoticeActivity::class.java)!!
        val list = notices.findViewById<RecyclerView>(R.id.rv_notice)
        assertTrue(AppTestSupport.waitFor { list.count() == 10 })
        // Loading the list stamps the read time in the cache.
        assertTrue(CacheDataUtil.getHomePageMessageLastReadDate() > 0)
        notices.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // The next page adds two, for twelve in all.
        assertTrue(AppTestSupport.waitFor { list.count() == 12 })
    }

    @Test
    fun messageListShowsItsEmptyViewWhenNoMessagesCome() {
        AppTestSupport.server.answerError("/app/common/v2/user/getMessageList", "50000", "服务繁忙")
        openFromHome("/app/messageList")
        val notices = AppTestSupport.followTo(NoticeActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { visibleTexts(notices.window.decorView).contains("暂无消息通知") })
        // An error answer leaves the read time unstamped at 0.
        assertEquals(0L, CacheDataUtil.getHomePageMessageLastReadDate())
    }

    @Test
    fun webPageLoadsTheLinkFollowsItsTitleAndStepsBack() {
        val page = openNewsPage()
        val web = page.findViewById<BaseWebView>(R.id.webView)
        // The page loads the first news item's link.
        assertEquals("https://news.bus-api.example/news/1.html", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "冬季线路运营时间调整")
        // A short page title replaces the title bar text.
        assertTrue(visibleTexts(page.titleBar!!).contains("冬季线路运营时间调整"))

        // The page's history as a WebView keeps it: the link opened, then a link followed in it.
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        shadowOf(web).pushEntryToHistory("https://news.bus-api.example/news/2.html")
        page.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun longOrLinkLikePageTitlesAreNotShown() {
        val page = openNewsPage()
        val web = page.findViewById<BaseWebView>(R.id.webView)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "西宁公交冬季线路运营时间调整通知")
        // This longer title is not shown, so the title bar shows no text at all.
        assertTrue(visibleTexts(page.titleBar!!).isEmpty())
        // Running the load callbacks must not put the URL in the title bar either.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        assertTrue(visibleTexts(page.titleBar!!).none { it.contains("http") })
    }

    @Test
    fun theAppsStartLinkInAPageOpensTheMainTabWithIt() {
        val page = openNewsPage()
        val web = page.findViewById<BaseWebView>(R.id.webView)
        val link = "xining://start/app/news"
        // Returning true means the page does not load the app link itself; the activity handles it
        // instead.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val main = AppTestSupport.nextStartedIntent()
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        // The main screen gets the link as its navTabUrl parameter, and launching it opens the
        // route the link names.
        assertEquals(link, routeParams(main)["navTabUrl"])
        assertTrue(page.isFinishing)
        AppTestSupport.launch(main!!)
        assertEquals(NewsActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun downloadAsksForStorageThenHandsTheFileToTheInstaller() {
        val page = openNewsPage()
        val web = page.findViewById<BaseWebView>(R.id.webView)
        val apk = "https://news.bus-api.example/files/xining-bus.apk"
        shadowOf(web).downloadListener.onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1024)
        val downloads = shadowOf(page.getSystemService(DownloadManager::class.java))
        // No download is queued before storage access is granted.
        assertEquals(0, downloads.requestCount)

        // The app first shows its own dialog explaining the storage permission; its positive
        // button leads to the system request.
        val dialog = ShadowDialog.getLatestDialog() as PermissionCornerDialog
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("存储"))
        dialog.findViewById<View>(com.fenvolin.common.R.id.tv_positive).performClick()
        AppTestSupport.waitFor(500) { false }
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(page).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer permission requests, so the test grants the permission and
        // calls onRequestPermissionsResult by hand.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppTestSupport.waitFor(500) { false }

        assertEquals(1, downloads.requestCount)
        // getDownloadId is the id the page kept from enqueueing; the request under it holds the
        // file link and the title.
        val request = shadowOf(downloads.getRequest(page.getDownloadId()!!))
        assertEquals(apk, request.uri.toString())
        assertEquals("新版本App", request.title)
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Marking the request successful and sending the completion broadcast with that id makes
        // the page start the installer.
        page.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, page.getDownloadId()))
        AppTestSupport.waitFor(500) { false }
        val installer = AppTestSupport.nextStartedIntent()
        assertEquals(Intent.ACTION_VIEW, installer?.action)
        // The installer is started with a view intent carrying the package archive MIME type.
        assertEquals("application/vnd.android.package-archive", installer?.type)
    }

    @Test
    fun downloadStartsAtOnceWhenStorageIsAlreadyGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = openNewsPage()
        val web = page.findViewById<BaseWebView>(R.id.webView)
        shadowOf(web).downloadListener.onDownloadStart("https://news.bus-api.example/files/a.apk", "", "", "", 1)
        // With storage granted already, no explanation dialog appears and the download is queued
        // at once.
        assertFalse(ShadowDialog.getLatestDialog() is PermissionCornerDialog)
        assertEquals(1, shadowOf(page.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun scanResultOpensTheLinkItReads() {
        val scan = Robolectric.buildActivity(EasyCaptureActivity::class.java).setup().get()
        assertTrue(visibleTexts(scan.window.decorView).contains("扫一扫"))
        // A scanned link is routed like any app link.
        scan.onScanResultCallback(Result("xining://start/app/news", null, null, BarcodeFormat.QR_CODE))
        assertEquals(NewsActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
        // The left title button closes the scan screen.
        scan.findViewById<View>(R.id.ivLeft).performClick()
        assertTrue(scan.isFinishing)
    }

    @Test
    fun customisedBusIsTheSecondTab() {
        val main = AppTestSupport.openHome()
        // Selecting the second bottom tab shows the customised-bus fragment.
        main.findViewById<View>(R.id.rb_customized_bus).performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<DaltaNixFragment>().single()
        assertTrue(tab.isVisible)
        assertTrue(visibleTexts(tab.requireView()).contains("定制公交线路即将开通，敬请期待"))
    }

    @Test
    fun floatingButtonTapOpensTheAiPageButADragDoesNot() {
        val main = AppTestSupport.openHome()
        val content = main.findViewById<FrameLayout>(android.R.id.content)
        // The floating button is a TextView added straight to the content frame, found by its
        // text.
        val button = (0 until content.childCount).map { content.getChildAt(it) }.first { it is TextView && it.text == "AI" }
        // Down time and event time are the same, and y stays at 10, so only x changes between
        // events.
        fun touch(action: Int, x: Float) = button.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // A 190-pixel move counts as a drag, so lifting the finger starts nothing.
        touch(MotionEvent.ACTION_MOVE, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        assertNull(AppTestSupport.nextStartedIntent())
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Down and up at the same spot count as a tap, which opens the AI page.
        touch(MotionEvent.ACTION_UP, 10f)
        val page = AppTestSupport.nextStartedIntent()
        assertEquals(WebViewActivity::class.java.name, page?.component?.className)
        assertEquals(AppConfig.APP_AI, routeParams(page)["web_view_url"])
    }

    @Test
    fun miniProgramEntriesOpenTheUniAppHostAndWeChat() {
        openFromHome("/app/more")
        val grid = AppTestSupport.followTo(MoreBtnActivity::class.java)!!.findViewById<RecyclerView>(R.id.rv_more)
        grid.clickTitled("公交卡服务")
        val host = DCUniMPSDK.getInstance()
        // This entry opens a uni-app mini program by its app id, with a page path carrying
        // from=more and the app's splash view.
        assertEquals("__UNI__7D4E5F6", host.openedAppIds.last())
        assertEquals("pages/card/index?from=more", host.openedConfigurations.last().path)
        assertEquals(MySplashView::class.java, host.openedConfigurations.last().splashClass)
        grid.clickTitled("乘车小程序")
        // With WeChat not installed the app shows a failure toast and sends no request.
        assertEquals("打开微信小程序失败", ShadowToast.getTextOfLatestToast())
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = "com.tencent.mm" })
        grid.clickTitled("乘车小程序")
        // Once the package is installed, the tap sends a launch request naming the mini program
        // and its page.
        val launch = WXAPIFactory.sentRequests.last() as WXLaunchMiniProgram.Req
        assertEquals("gh_0971bus0001", launch.userName)
        assertEquals("pages/index/index", launch.path)
    }

    @Test
    fun aBlockNeedingLoginOpensTheLoginScreenWhenLoggedOut() {
        // The login screen belongs to the user center; a plain activity stands at its route here.
        ARouter.getInstance().addRouteGroup {
            it["/user_center/LoginActivity"] = RouteMeta.build(RouteType.ACTIVITY, LoginScreen::class.java, "/user_center/loginactivity", "user_center", null, -1, Int.MIN_VALUE)
        }
        // Tapping a grid entry that needs login while logged out opens the login route.
        AppTestSupport.openHome().findViewById<RecyclerView>(R.id.rv_home_grid_view).clickTitled("乘车码")
        assertEquals(LoginScreen::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    /**
     * An empty activity class, used only as the login route's target.
     */
    class LoginScreen : Activity()

    /** Starts the app, then follows a link the way a home page entry does. */
    private fun openFromHome(link: String) {
        /**
         * The home screen is opened first, so the jump starts from a running main screen as a home
         * entry's would.
         */
        AppTestSupport.openHome()
        SchemeManager.startCommonJump(link)
    }
}
