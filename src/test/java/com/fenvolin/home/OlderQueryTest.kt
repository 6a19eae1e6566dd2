/*
 * Covers the oldest version's bus query screens under Robolectric: the nearby station list
 * fragment, the search screen with its history, the destination picker that returns a stop, and
 * the line detail screen with its direction switch, arrival reminders and collecting. Lists are
 * read by their rows' visible texts, through a forced layout for RecyclerView and through getView
 * for ListView. openLineDetail starts the line detail the way a caller holding a line and one stop
 * would, then waits up to 30 s for the chain of answers. Several tests first change shared
 * settings: the reminder count, the refresh frequency, cached coordinates or system properties.
 * Both tests that set properties clear them in a finally block.
 */
package com.fenvolin.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.bus.homemodule.fragment.JalrodexNearByNewFragment
import com.fenvolin.bus.homemodule.ui.BusLineDetailNewActivity
import com.fenvolin.bus.homemodule.ui.BusQueryDestinationActivity
import com.fenvolin.bus.homemodule.ui.BusQueryOldActivity
import com.fenvolin.bus.homemodule.ui.BusStopDetailActivity
import com.fenvolin.bus.homemodule.core.net.BusApiClient
import com.fenvolin.common.database.BusDbHelper
import com.fenvolin.common.model.BusLine
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.model.BusLineCollected
import com.fenvolin.common.model.BusStop
import com.fenvolin.xining.AppTestSupport
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.zt.publicmodule.core.util.ConfigUtil2

/** The oldest version's bus query screens: its nearby list, search, destination search and line detail. */
@RunWith(RobolectricTestRunner::class)
class OlderQueryTest {

    @get:Rule
    val app = AppTestSupport.rule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantLocation() {
        // The nearby list and the direction switch both depend on the user's position, so location
        // is granted before each test.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        // An unspecified measure and a layout 6000 px tall let the list bind views for its rows,
        // so childCount covers them.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).flatMap { AppTestSupport.visibleTexts(list.getChildAt(it)) }
    }

    @Test
    fun theNearbyListShowsTheStationsAroundTheLocationNearestFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, JalrodexNearByNewFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_nearby)
        // Any row at all means the nearby answer has been bound.
        assertTrue(AppTestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        val rows = rowTexts(list)
        // A row's texts come in order as name, distance and lines: 中心广场 is nearest at 0m and lists
        // its lines joined by two spaces, and the next row starts with 南大街.
        assertEquals(listOf("中心广场", "0m", "2路  3路"), rows.take(3))
        assertEquals("南大街", rows[3])
    }

    /**
     * getView with a null convertView inflates each row fresh, so every adapter row is read, not
     * only the ones on screen.
     */
    private fun listTexts(list: ListView): List<String> =
        (0 until list.adapter.count).flatMap { AppTestSupport.visibleTexts(list.adapter.getView(it, null, list)) }

    /** Types the text and waits for the answer's rows (none for null). */
    private fun search(screen: android.app.Activity, text: String, first: String?): ListView {
        val list = screen.findViewById<ListView>(R.id.bus_listview)
        screen.findViewById<EditText>(R.id.bus_search).setText(text)
        // firstOrNull of an empty list is null, so passing null waits for a search that leaves no
        // rows.
        assertTrue(AppTestSupport.waitFor { listTexts(list).firstOrNull() == first })
        return list
    }

    @Test
    fun theOlderSearchFindsLinesAndStopsAndSaysWhenNothingMatches() {
        val query = AppTestSupport.launch(Intent(context, BusQueryOldActivity::class.java))
        val list = search(query, "2路", "2路")
        assertTrue(listTexts(list).containsAll(listOf("朝阳 - 城南新区", "城南新区 - 朝阳")))
        search(query, "大十字", "大十字")
        // performItemClick on position 0 opens the first stop, and the parcelled BusStop it passes
        // carries stopId 1005.
        list.performItemClick(null, 0, 0)
        val detail = AppTestSupport.nextStartedIntent()!!
        assertEquals(BusStopDetailActivity::class.java.name, detail.component?.className)
        assertEquals("1005", detail.getParcelableExtra<BusStop>("busStop")!!.stopId)

        query.findViewById<EditText>(R.id.bus_search).setText("无此站")
        assertTrue(AppTestSupport.waitFor { query.findViewById<View>(R.id.ll_no_data_container).visibility == View.VISIBLE })
        // Footer views count in the adapter, so they are subtracted to show that no result rows
        // remain.
        assertEquals(0, list.adapter.count - list.footerViewsCount)
    }

    @Test
    fun aStopTappedInTheOlderSearchHistoryOpensWithItsPosition() {
        val query = AppTestSupport.launch(Intent(context, BusQueryOldActivity::class.java))
        search(query, "大十字", "大十字").performItemClick(null, 0, 0)
        // Takes the start from the first tap, so the next read sees only the history tap's start.
        AppTestSupport.nextStartedIntent()
        val again = AppTestSupport.launch(Intent(context, BusQueryOldActivity::class.java))
        val history = again.findViewById<ListView>(R.id.bus_listview)
        // A second launch opens on the history, with the stop searched before as its first row.
        assertEquals("大十字", listTexts(history).first())
        history.performItemClick(null, 0, 0)
        val stop = AppTestSupport.nextStartedIntent()!!.getParcelableExtra<BusStop>("busStop")!!
        // The history entry must keep stopId, weidu and jingdu, here 1005, 36.6176 and 101.778,
        // not only the name.
        assertEquals(listOf("1005", 36.6176, 101.778), listOf(stop.stopId, stop.weidu, stop.jingdu))
    }

    @Test
    fun theDestinationSearchHandsBackThePickedStop() {
        val picker = AppTestSupport.launch(Intent(context, BusQueryDestinationActivity::class.java))
        // A one-character search returns several stops, with 南大街 first.
        val list = search(picker, "南", "南大街")
        assertTrue(listTexts(list).containsAll(listOf("南山公园", "城南新区")))
        // A search with no match must leave the list empty before the next search is typed.
        search(picker, "无此站", null)
        search(picker, "中心广场", "中心广场")
        list.performItemClick(null, 0, 0)
        val result = shadowOf(picker)
        // The picker finishes with result code 2, and the stop comes back in a bundle under
        // bundle2, keyed bundleResult inside it.
        assertEquals(2, result.resultCode)
        assertEquals("1014", result.resultIntent.getBundleExtra("bundle2")!!.getParcelable<BusStop>("bundleResult")!!.stopId)
        assertTrue(picker.isFinishing)
    }

    /** Line 2 (or another) at 中心广场, as a caller holding the line and the stop opens it; waits for the line, its stops and buses. */
    private fun openLineDetail(id: String = "20", order: Int = 6, stopCount: Int = 8): android.app.Activity {
        // The name is the id without its last character plus 路: 20 gives 2路 and 31 gives 3路.
        val line = BusLine().apply { lineId = id; lineName = "${id.dropLast(1)}路" }
        val stop = BusStop().apply { stopId = "1014"; stopName = "中心广场"; this.order = order; latitude = "36.608"; longitude = "101.776" }
        val detail = AppTestSupport.launch(Intent(context, BusLineDetailNewActivity::class.java).putExtra("line", line)
            .putParcelableArrayListExtra("busStopList", arrayListOf(stop)).putExtra("stopName", "中心广场"))
        val stops = detail.findViewById<RecyclerView>(R.id.rv_bus_line_detail)
        val arrival = detail.findViewById<TextView>(R.id.tv_first_bus_arrive)
        val price = detail.findViewById<TextView>(R.id.bus_price)
        // The line's stops, then its buses and arrivals and the stop's own arrival: a chain of requests.
        assertTrue(AppTestSupport.waitFor(30_000) { stops.adapter!!.itemCount == stopCount && arrival.text.isNotEmpty() && price.text.isNotEmpty() })
        return detail
    }

    @Test
    fun theOlderLineDetailShowsTheLinesStopsAndTheBusesComingToTheStop() {
        val detail = openLineDetail()
        val stops = detail.findViewById<RecyclerView>(R.id.rv_bus_line_detail)
        val arrival = detail.findViewById<TextView>(R.id.tv_first_bus_arrive)
        // The first row shows the order and the name of the line's first stop.
        assertEquals("1 朝阳", rowTexts(stops).first())
        assertEquals("中心广场", detail.findViewById<TextView>(R.id.tv_current_station_name).text.toString())
        assertEquals("城南新区", detail.findViewById<TextView>(R.id.endStopName).text.toString())
        // The arrival text is one of two phrases or a count of 1 to 3 stops; the assertion message
        // shows the actual text when it fails.
        assertTrue(arrival.text.toString(), arrival.text.matches(Regex("即将到站|已到站|[1-3]站")))
        assertTrue(detail.findViewById<TextView>(R.id.tv_first_stop_desc).text.isNotEmpty())
        // 乘车 opens the main screen on its ride code tab.
        detail.findViewById<View>(R.id.tv_take_bus).performClick()
        // followTo brings up the MainActivity the tap started, where the ride-code radio button
        // must be checked.
        val main = AppTestSupport.followTo(com.fenvolin.xining.ui.activity.MainActivity::class.java)!!
        assertTrue(main.findViewById<android.widget.RadioButton>(com.fenvolin.xining.R.id.rb_bus_code).isChecked)
    }

    @Test
    fun theOlderLineDetailKeepsTheAskedStopThatIsNotTheLinesFirstWhenNoFixIsCached() {
        // Both cached coordinates are zeroed before the screen opens.
        com.fenvolin.common.constant.Constant.locationLongitude = 0.0
        com.fenvolin.common.constant.Constant.locationLatitude = 0.0
        val line = BusLine().apply { lineId = "20"; lineName = "2路" }
        val first = BusStop().apply { stopId = "1010"; stopName = "朝阳"; order = 1; latitude = "36.66"; longitude = "101.756" }
        val stop = BusStop().apply { stopId = "1014"; stopName = "中心广场"; order = 6; latitude = "36.608"; longitude = "101.776" }
        val detail = AppTestSupport.launch(Intent(context, BusLineDetailNewActivity::class.java).putExtra("line", line)
            .putParcelableArrayListExtra("busStopList", arrayListOf(first, stop)).putExtra("stopName", "中心广场"))
        val stops = detail.findViewById<RecyclerView>(R.id.rv_bus_line_detail)
        // Only the stop rows are awaited; the current station is read once the 8 rows are in.
        assertTrue(AppTestSupport.waitFor(30_000) { stops.adapter!!.itemCount == 8 })
        assertEquals("中心广场", detail.findViewById<TextView>(R.id.tv_current_station_name).text.toString())
    }

    @Test
    fun switchingTheLineDetailsDirectionShowsTheWayBackFromTheStopNearestTheUser() {
        // A refresh answered between the tap and the other direction's answer ends the relocation
        // (the screen's own rule), so this test has no timed refresh and taps once all answers landed.
        CacheDataUtil.setRefreshFrequency(0)
        val detail = openLineDetail()
        // The Retrofit call factory is cast to the OkHttp client, whose dispatcher counts the
        // calls still running.
        val calls = (BusApiClient.getInstance().retrofit().callFactory() as OkHttpClient).dispatcher
        // No running calls means every answer of the first load has landed.
        assertTrue(AppTestSupport.waitFor { calls.runningCallsCount() == 0 })
        // A further 300 ms lets the work those answers posted run before the tap.
        AppTestSupport.waitFor(300) { false }
        System.setProperty("standin.location", "36.6121,101.7791,南大街")
        try {
            detail.findViewById<View>(R.id.tv_replace).performClick()
            val end = detail.findViewById<TextView>(R.id.endStopName)
            val station = detail.findViewById<TextView>(R.id.tv_current_station_name)
            assertTrue(AppTestSupport.waitFor(30_000) { end.text.toString() == "朝阳" && station.text.toString() == "南大街" })
        } finally {
            // Cleared even when the wait fails, so later tests do not see this position.
            System.clearProperty("standin.location")
        }
    }

    @Test
    fun aFourthArrivalReminderIsRefusedAndAnAcceptedOneStartsTheArrivalWatch() {
        // A stored count of 3 is the limit, so the tap is refused with a toast.
        ConfigUtil2.setRemindCount(3)
        val clock = openLineDetail().findViewById<View>(R.id.line_detail_clock_layout)
        clock.performClick()
        assertEquals("最多允许开启三个提醒！", ShadowToast.getTextOfLatestToast())

        // At 2 the tap is accepted, which raises the stored count to 3 and starts the arrival
        // service.
        ConfigUtil2.setRemindCount(2)
        clock.performClick()
        assertEquals("候车提醒开启", ShadowToast.getTextOfLatestToast())
        assertEquals(3, ConfigUtil2.getRemindCount())
        // The started service's intent carries the reminder as a BusLineCollected under remind,
        // with lineId 20, stopId 1014 and isOpenService true.
        val remind = shadowOf(context).nextStartedService.getParcelableExtra<BusLineCollected>("remind")!!
        assertEquals(listOf("20", "1014", true), listOf(remind.lineId, remind.stopId, remind.isOpenService))
    }

    @Test
    fun aReminderTurnsOnOffAndOnAgainAndTheIconsShowACollectedLine() {
        // Each triple holds a line id, the stop's order and the expected number of stop rows.
        for ((id, order, stopCount) in listOf(Triple("20", 6, 8), Triple("31", 7, 9))) {
            val detail = openLineDetail(id, order, stopCount) as com.fenvolin.common.ui.BaseActivity
            // Reads the drawable resource id an ImageView's drawable was created from, through
            // Robolectric's shadow.
            val icon = { view: Int -> shadowOf(detail.findViewById<ImageView>(view).drawable).createdFromResId }
            // On, off, on: each tap flips the toast, the clock icon and the collected row's
            // isOpenService.
            for (on in listOf(true, false, true)) {
                detail.findViewById<View>(R.id.line_detail_clock_layout).performClick()
                assertEquals(if (on) "候车提醒开启" else "候车提醒已关闭", ShadowToast.getTextOfLatestToast())
                assertEquals(if (on) R.drawable.bg_remind_selected else R.drawable.bg_remind_normal, icon(R.id.line_detail_clock))
                // Exactly one collected row must exist for this line, and its isOpenService must
                // match the step.
                assertEquals(listOf(on), BusDbHelper.queryaAllCollected(detail.databaseHelper, "0971").filter { it.lineId == id }.map { it.isOpenService })
            }
            // With its reminder on a line stays collected; the tap redraws the icons from the rows.
            detail.findViewById<View>(R.id.line_detail_collected_layout).performClick()
            assertEquals(R.drawable.icon_collected_selected, icon(R.id.line_detail_collected))
        }
    }

    @Test
    fun anAcceptedReminderNotifiesWhenTheBusArrives() {
        // Buses leave 朝阳 every 8 minutes and reach 中心广场, line 2's sixth stop, 15 minutes later: one came 10 s ago.
        val minute = System.currentTimeMillis() / 60_000
        // Worked through: with the current minute at 100, floorMod(85, 8) is 5, which gives minute
        // 95, the latest minute m where m - 15 is a multiple of 8; that minute in milliseconds
        // plus 10 000 puts the clock ten seconds past a bus's arrival.
        System.setProperty("standin.time", "${(minute - Math.floorMod(minute - 15, 8L)) * 60_000 + 10_000}")
        try {
            // Turning the reminder on must soon post a notification whose content text reads
            // 中心广场站到了.
            openLineDetail().findViewById<View>(R.id.line_detail_clock_layout).performClick()
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            assertTrue(AppTestSupport.waitFor { notifications.allNotifications.any { shadowOf(it).contentText.toString() == "中心广场站到了" } })
        } finally {
            // Cleared in finally, so the shifted time does not reach other tests.
            System.clearProperty("standin.time")
        }
    }
}
