/*
 * Robolectric tests that reach the live-bus screens the way the app does (home search bar, home
 * grid, ARouter paths, scheme jumps) and check what a person would see: visible texts, started
 * intents, toasts, notifications, LiveDataBus values and rows in the Room stores. The helpers
 * chain together: openSearch and open reach a screen through AppTestSupport.followTo, search and
 * openLine poll with waitFor until the server's answer is drawn, and rowWith picks the row to tap.
 * The tests share process-wide state (the login, the standin system properties, the stores under
 * one app key), so tearDown undoes the login and the properties after every test.
 */
package com.fenvolin.soltaria

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.MapView
import com.amap.api.services.core.PoiItem
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.soltaria.activity.LineCollectActivity
import com.fenvolin.soltaria.activity.LineDetailActivity
import com.fenvolin.soltaria.activity.NearbyMapActivity
import com.fenvolin.soltaria.activity.NorleViaActivity
import com.fenvolin.soltaria.activity.SearchActivity
import com.fenvolin.soltaria.activity.SearchCarNoActivity
import com.fenvolin.soltaria.activity.StationDetailActivity
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.db.HistoryLineDatabase
import com.fenvolin.soltaria.db.SearchHistoryDatabase
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.ui.activity.LauncherActivity
import com.fenvolin.xining.ui.activity.MainActivity
import com.fenvolin.xining.ui.activity.MoreBtnActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The live-bus jobs, each from where the program starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LiveBusTest {

    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * Runs after every test, passed or failed, so a login or a pinned location or time never
     * carries into the next test; clearing a property that was never set does nothing.
     */
    @After
    fun tearDown() {
        UserInfoManager.logout()
        System.clearProperty("standin.location")
        System.clearProperty("standin.time")
    }

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds an ARouter postcard for the path, adds every pair as a string extra, navigates and
     * returns the started activity of cls; open(StationDetailActivity::class.java,
     * "/bus_live/stopDetail", "station_id" to "1005") yields the stop page for 1005, and the !!
     * fails the test if nothing was started.
     */
    private fun <T : Activity> open(cls: Class<T>, path: String, vararg extras: Pair<String, String>): T {
        val card = ARouter.getInstance().build(path)
        extras.forEach { card.withString(it.first, it.second) }
        card.navigation()
        return AppTestSupport.followTo(cls)!!
    }

    private fun texts(activity: Activity, id: Int) = AppTestSupport.visibleTexts(activity.findViewById(id))

    /**
     * Only rows the list has attached are searched, so a row scrolled out of view is not found;
     * the first match wins, otherwise the test fails listing every visible text.
     */
    private fun rowWith(list: RecyclerView, text: String): View {
        for (i in 0 until list.childCount) if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i)
        error("no row shows $text: ${AppTestSupport.visibleTexts(list)}")
    }

    private fun openSearch(): SearchActivity {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        main.findViewById<View>(com.fenvolin.xining.R.id.ll_search).performClick()
        return AppTestSupport.followTo(SearchActivity::class.java)!!
    }

    /**
     * Setting the text is the whole input, with no submit; the list is returned only once expected
     * is drawn, and the test fails if waitFor gives up first.
     */
    private fun search(screen: SearchActivity, keyword: String, expected: String): RecyclerView {
        screen.findViewById<EditText>(R.id.et_search).setText(keyword)
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains(expected) })
        return list
    }

    /**
     * A non-empty current-stop label is the sign that the line's data has arrived and been bound.
     */
    private fun openLine(lineId: String, stationId: String): LineDetailActivity {
        val line = open(LineDetailActivity::class.java, "/bus_live/lineDetail", "line_id" to lineId, "station_id" to stationId)
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_current_stop).text.isNotEmpty() })
        return line
    }

    /** Logs in through the login screen and the stand-in server, as a person does. */
    private fun login() = com.fenvolin.usercenter.UserCenterSupport.logIn()

    private fun collectedLines(): List<CollectedLine> =
        CollectedLineDatabase.getDatabase(context).collectedLineDao().observeCollectedLines("YOUR_APP_KEY").blockingGet()

    /**
     * Inserts a collected line without the UI; the name drops the id's last character and adds 路,
     * so "10" gives "1路" and "31" gives "3路".
     */
    private fun collect(lineId: String, stationId: String, remind: Int) =
        CollectedLineDatabase.getDatabase(context).collectedLineDao().insertLines(listOf(CollectedLine().apply {
            this.lineId = lineId; collectionStationId = stationId; appKey = "YOUR_APP_KEY"; lineName = "${lineId.dropLast(1)}路"; this.remind = remind
        }))

    @Test
    fun homeSearchBarFindsLinesStationsAndPlacesAndALineRowOpensTheLine() {
        val screen = openSearch()
        val list = search(screen, "1路", "西宁火车站(公交站)")
        assertTrue(AppTestSupport.visibleTexts(list).containsAll(listOf("线路", "西宁火车站 - 海湖新区", "地点")))
        rowWith(list, "西宁火车站 - 海湖新区").performClick()
        // The started intent is inspected instead of the opened page, so only the target class and
        // the line_id extra are checked.
        val intent = AppTestSupport.nextStartedIntent()!!
        assertEquals(LineDetailActivity::class.java.name, intent.component?.className)
        assertEquals("10", intent.getStringExtra("line_id"))
    }

    @Test
    fun aStationOpenedFromSearchStaysInTheHistoryUntilCleared() {
        val screen = openSearch()
        // The places come after the stations and redraw the list: tap a row once they are in.
        rowWith(search(screen, "大十字", "地点"), "点击查看站点详情").performClick()
        assertEquals("1005", AppTestSupport.nextStartedIntent()!!.getStringExtra("station_id"))
        // The station page is open while the entry is written; it is in the store before the person is back.
        assertTrue(AppTestSupport.waitFor { SearchHistoryDatabase.getInstance(context).searchHistoryDao().getSearchHistories("YOUR_APP_KEY").subscribeOn(Schedulers.io()).blockingGet().isNotEmpty() })
        // An empty keyword brings back the history view instead of results.
        val list = search(screen, "", "搜索历史")
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains("大十字") })
        rowWith(list, "大十字").performClick()
        assertEquals(StationDetailActivity::class.java.name, AppTestSupport.nextStartedIntent()!!.component?.className)
        screen.findViewById<View>(R.id.iv_delete).performClick()
        // The predicate is never true, so this only lets 500 ms pass for the confirmation dialog
        // to be added; last() then takes the newest dialog.
        AppTestSupport.waitFor(500) { false }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireView().findViewById<View>(com.fenvolin.xining.R.id.tv_positive).performClick()
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains("暂无搜索历史") })
    }

    @Test
    fun goHereHandsTheStationToRoutePlanning() {
        val screen = openSearch()
        // The places come after the stations and redraw the list: tap a row once they are in.
        val list = search(screen, "大十字", "地点")
        // The go-here button inside the row is tapped, not the row; it posts the station as a
        // PoiItem on the PICK_LOCATION channel instead of starting a page.
        rowWith(list, "点击查看站点详情").findViewById<View>(R.id.ll_go_here).performClick()
        val picked = LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value!!
        assertEquals("大十字", picked.title)
        assertEquals(36.6176, picked.latLonPoint.latitude, 1e-6)
    }

    @Test
    fun lineDetailShowsTheStopsTheChosenStopAndItsBuses() {
        val line = openLine("10", "1005")
        assertEquals("1路", line.findViewById<TextView>(R.id.tv_line_name).text.toString())
        assertEquals("大十字", line.findViewById<TextView>(R.id.tv_current_stop).text.toString())
        assertEquals(9, line.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
        // A bus leaves every 8 minutes and takes 3 minutes a stop, so one is at most 3 stops from the fifth stop.
        val first = line.findViewById<TextView>(R.id.tv_first_distance).text.toString()
        // The label is the failure message; "[1-3]站后" accepts one to three stops away.
        assertTrue(first, first == "即将到站" || first == "车已到站" || first.matches(Regex("[1-3]站后")))
        assertTrue(texts(line, R.id.rl_card).any { it.startsWith("首 06:30 末 21:30") })
        // The viewed line is written on its own thread once the line is shown.
        val viewed = { HistoryLineDatabase.getInstance(context)!!.openHelper.readableDatabase.query("select lineName from history_line_table") }
        assertTrue(AppTestSupport.waitFor { viewed().moveToFirst() })
        assertEquals("1路", viewed().apply { moveToFirst() }.getString(0))
    }

    @Test
    fun switchingDirectionShowsTheReverseLineAtTheTappedStop() {
        val line = openLine("10", "1005")
        val stops = line.findViewById<RecyclerView>(R.id.rv_list)
        // Position 8 is the ninth and last stop; the 300 ms pause lets the list lay it out so
        // findViewHolderForAdapterPosition does not return null.
        stops.scrollToPosition(8)
        AppTestSupport.waitFor(300) { false }
        // The value shown before the tap is kept so the wait below can tell, by identity, when the
        // reload has replaced it.
        val shown = line.mViewModel!!.getLineDetailLiveData().value
        stops.findViewHolderForAdapterPosition(8)!!.itemView.findViewById<View>(R.id.ll_station).performClick()
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_current_stop).text.toString() == "海湖新区" })
        // The tap reloads the line; its answer could otherwise come after the reverse line's.
        assertTrue(AppTestSupport.waitFor { line.mViewModel!!.getLineDetailLiveData().value !== shown })
        line.findViewById<View>(R.id.ll_switch).performClick()
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_depart_name).text.toString() == "海湖新区" })
        // The tapped stop is the first of the reverse line: its index on the old direction does not carry over.
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_current_stop).text.toString() == "海湖新区" })
    }

    @Test
    fun theTimetableAndTheBannerComeWithTheLine() {
        val line = openLine("10", "1005")
        // The banner's visibility is polled because it changes only after its data arrives.
        assertTrue(AppTestSupport.waitFor { line.findViewById<View>(R.id.banner).visibility == View.VISIBLE })
        // The timetable comes with its own request; the name opens it only once it is in.
        assertTrue(AppTestSupport.waitFor { line.mViewModel!!.getBusTimeLiveData().value != null })
        line.findViewById<View>(R.id.tv_line_name2).performClick()
        AppTestSupport.waitFor(500) { false }
        val dialog = line.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val times = AppTestSupport.visibleTexts(dialog.requireView())
        // Departures start at 06:30 and come every 8 minutes, so the dialog must list 06:30 and
        // 06:38.
        assertTrue(times.toString(), times.containsAll(listOf("06:30", "06:38")))
    }

    @Test
    fun stopDetailListsItsLinesOpensOneAndNavigatesWithAnInstalledMapApp() {
        val stop = open(StationDetailActivity::class.java, "/bus_live/stopDetail", "station_id" to "1005", "station_name" to "大十字")
        val list = stop.findViewById<RecyclerView>(R.id.rv_station)
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).containsAll(listOf("1路", "2路", "开往  海湖新区")) })
        rowWith(list, "2路").performClick()
        assertEquals("20", AppTestSupport.nextStartedIntent()!!.getStringExtra("line_id"))

        // Registers a launcher activity for the map app's package on the shadow package manager,
        // so the stop page finds it installed and lists it in its chooser.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.autonavi.minimap"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.autonavi.minimap"; name = "Main" } })
        stop.findViewById<View>(R.id.ll_go_here).performClick()
        AppTestSupport.waitFor(500) { false }
        val choose = stop.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        rowWith(choose.requireView().findViewById(com.fenvolin.xining.R.id.rv_items), "高德地图").performClick()
        val nav = AppTestSupport.nextStartedIntent()!!
        // The navigation intent is an amapuri URI whose dname parameter carries the stop's name.
        assertEquals("amapuri", nav.data?.scheme)
        assertEquals("大十字", nav.data?.getQueryParameter("dname"))
    }

    @Test
    fun nearbyStationsFromTheHomeGridAreSortedByDistanceAndOpenTheStop() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        val grid = main.findViewById<RecyclerView>(com.fenvolin.xining.R.id.rv_home_grid_view)
        // The grid's tiles are bound asynchronously; tapping before any exists would find no row.
        assertTrue(AppTestSupport.waitFor { (grid.adapter?.itemCount ?: 0) > 0 })
        rowWith(grid, "附近站点").performClick()
        val nearby = AppTestSupport.followTo(NorleViaActivity::class.java)!!
        val list = nearby.findViewById<RecyclerView>(R.id.rv_stations)
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains("中心广场") })
        val texts = AppTestSupport.visibleTexts(list)
        // Sorted by distance: the first three texts are the nearest label, 0m and the nearest
        // station, and 南大街 must come after it.
        assertEquals(listOf("最近", "0m", "中心广场"), texts.take(3))
        assertTrue(texts.indexOf("南大街") > texts.indexOf("中心广场"))
        rowWith(list, "中心广场").findViewById<View>(R.id.ll_station).performClick()
        assertEquals("1014", AppTestSupport.nextStartedIntent()!!.getStringExtra("station_id"))
    }

    @Test
    fun nearbyStationsTellWhenThereIsNoLocation() {
        // Set before the page opens; tearDown clears it.
        System.setProperty("standin.location", "none")
        SchemeManagerJump("/bus_live/NorleViaActivity")
        AppTestSupport.followTo(NorleViaActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "未获取到您的位置，请检查是否开启定位权限哦" })
    }

    /**
     * Opens a page through SchemeManager as a scheme link does, without an ARouter postcard built
     * here.
     */
    private fun SchemeManagerJump(path: String) = com.fenvolin.common.manager.SchemeManager.startCommonJump(path)

    @Test
    fun theNearbyMapMarksEachNearbyStationAndAMarkerOpensIt() {
        val map = open(NearbyMapActivity::class.java, "/bus_live/nearbyMap")
        val aMap = map.findViewById<MapView>(R.id.mapView).map
        assertTrue(AppTestSupport.waitFor { aMap.mapScreenMarkers.isNotEmpty() })
        // Each marker's icon is a TextView holding the station's name, so names are read back from
        // the icon views.
        val names = aMap.mapScreenMarkers.map { (it.icon.view as TextView).text.toString() }
        assertEquals("中心广场", names.first())
        assertEquals(36.608, aMap.cameraPosition.target.latitude, 1e-6)
        // The activity's marker listener is called directly with the first marker.
        map.onMarkerClick(aMap.mapScreenMarkers.first())
        assertEquals("1014", AppTestSupport.nextStartedIntent()!!.getStringExtra("station_id"))
    }

    @Test
    fun aBusFoundByItsNumberOpensItsLineWithTheBusFlagged() {
        com.fenvolin.common.manager.SchemeManager.startCommonJump("/bus_live/SearchCarNoActivity")
        val screen = AppTestSupport.followTo(SearchCarNoActivity::class.java)!!
        screen.findViewById<EditText>(R.id.et_search).setText("青A-2")
        val list = screen.mBinding.rvList
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains("2路") })
        rowWith(list, "2路").performClick()
        val intent = AppTestSupport.nextStartedIntent()!!
        assertEquals(LineDetailActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("bus_id")!!.startsWith(intent.getStringExtra("line_id") + "-"))
    }

    @Test
    fun collectingNeedsALoginAndACollectedLineShowsInTheCollectionWithItsStops() {
        val line = openLine("10", "1005")
        // Tapped while logged out, so nothing may be stored; checked at once.
        line.findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(collectedLines().isEmpty())
        login()
        line.findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_collect).text.toString() == "已收藏" })
        assertEquals(listOf("10/1005"), collectedLines().map { it.lineId + "/" + it.collectionStationId })

        // The collection is opened on top of another page, given a second to settle; that page is
        // only asserted non-null at the end.
        val more = open(MoreBtnActivity::class.java, "/app/more")
        AppTestSupport.waitFor(1000) { false }
        com.fenvolin.common.manager.SchemeManager.startCommonJump("/bus_live/collection")
        val collection = AppTestSupport.followTo(LineCollectActivity::class.java)!!
        val list = collection.findViewById<RecyclerView>(R.id.rv_collected)
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).containsAll(listOf("1路", "大十字")) })
        // One text ending in 站 stands for the stop count on the collection row.
        assertTrue(AppTestSupport.visibleTexts(list).any { it.endsWith("站") })
        rowWith(list, "1路").performClick()
        assertEquals("1005", AppTestSupport.nextStartedIntent()!!.getStringExtra("station_id"))
        assertNotNull(more)

        // The line page is still open underneath; a second tap removes the line, its label reverts
        // and the store empties.
        line.findViewById<View>(R.id.ll_collect).performClick()
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_collect).text.toString() == "收藏" })
        assertTrue(collectedLines().isEmpty())
    }

    @Test
    fun aBusAtTheStopOrBetweenStopsCountsTheSameOnTheLinePageAndInTheCollection() {
        // Buses leave every 8 minutes and reach 大十字, line 1's fifth stop, 12 minutes later: one came 10 s ago,
        // or one is 4.5 minutes away, between 东稍门 and 东关清真大寺.
        val minute = System.currentTimeMillis() / 60_000
        // remind 0 collects the line without a reminder so it shows in the collection.
        collect("10", "1005", 0)
        // Each triple holds an offset in milliseconds from the bus's arrival at 大十字, the text
        // expected on the line page and the text expected in the collection.
        for ((offset, onLine, inCollection) in listOf(Triple(10_000, "车已到站", "已到站"), Triple(-270_000, "1站后", "1站"))) {
            // minute − floorMod(minute − 12, 8) is the latest minute not after now that leaves 4
            // when divided by 8, i.e. 12 minutes after a multiple of 8; for minute 103 it is 103 −
            // 3 = 100. An offset of 10 000 ms puts the time 10 s after that arrival, −270 000 ms
            // 4.5 minutes before it.
            System.setProperty("standin.time", "${(minute - Math.floorMod(minute - 12, 8L)) * 60_000 + offset}")
            // Reopened on every pass so the page reads the time just set.
            val line = openLine("10", "1005")
            assertEquals(onLine, line.findViewById<TextView>(R.id.tv_first_distance).text.toString())
            // Only with the bus at the stop must the first-time label be blank.
            if (offset > 0) assertEquals("", line.findViewById<TextView>(R.id.tv_fisrt_time).text.toString())
            SchemeManagerJump("/bus_live/collection")
            val list = AppTestSupport.followTo(LineCollectActivity::class.java)!!.findViewById<RecyclerView>(R.id.rv_collected)
            assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).containsAll(listOf("1路", inCollection)) })
        }
    }

    @Test
    fun anEmptyCollectionShowsItsEmptyViewWithNothingThrown() {
        // System.err goes to a buffer while the page loads, with autoflush so every write lands in
        // it.
        val stderr = System.err
        val log = java.io.ByteArrayOutputStream()
        System.setErr(java.io.PrintStream(log, true))
        try {
            SchemeManagerJump("/bus_live/collection")
            val list = AppTestSupport.followTo(LineCollectActivity::class.java)!!.findViewById<RecyclerView>(R.id.rv_collected)
            assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(list).contains("暂无收藏线路") })
        } finally {
            // Restored in finally, so a failed wait does not leave later tests writing into the
            // buffer.
            System.setErr(stderr)
        }
        assertFalse(log.toString(), log.toString().contains("View is not a binding layout"))
    }

    @Test
    fun anArrivalReminderNotifiesWhenTheBusNearsTheStop() {
        login()
        CacheDataUtil.setRemindAhead(3)
        val line = openLine("10", "1005")
        line.findViewById<View>(R.id.ll_remind).performClick()
        // Turning the reminder on also collects the line: the store then holds exactly one row,
        // with remind 1.
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_remind).text.toString() == "开启" })
        assertEquals(1, collectedLines().single().remind)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertTrue(AppTestSupport.waitFor { notifications.allNotifications.isNotEmpty() })
        assertEquals("1路", shadowOf(notifications.allNotifications.first()).contentTitle.toString())
    }

    @Test
    fun remindersStopAtThreeAndNeedFewerThanTenCollectedLines() {
        login()
        // Three other lines at 1005 already have remind 1 before the page opens.
        listOf("20", "21", "30").forEach { collect(it, "1005", 1) }
        val line = openLine("10", "1005")
        line.findViewById<View>(R.id.ll_remind).performClick()
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "最多设置三条线路的提醒" })

        CollectedLineDatabase.getDatabase(context).collectedLineDao().updateLine("30", "1005", 2, "YOUR_APP_KEY")
        (1001..1007).forEach { collect("31", it.toString(), 2) }
        line.findViewById<View>(R.id.ll_remind).performClick()
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "收藏线路超过10个，无法设置提醒" })
        assertFalse(collectedLines().any { it.lineId == "10" })
    }

    @Test
    fun takeTheBusOpensTheRideCodeTab() {
        val line = openLine("10", "1005")
        line.findViewById<View>(R.id.ll_take_bus).performClick()
        val intent = AppTestSupport.nextStartedIntent()!!
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // The ride-code page is reached as tab position 2 in the main screen's route params map.
        assertEquals(2, (intent.getSerializableExtra("route_params_map") as Map<*, *>)["navTabPosition"])
    }
}
