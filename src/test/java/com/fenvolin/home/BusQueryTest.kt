/*
 * Exercises the older bus query screen, the station detail screen and the reminder settings under
 * Robolectric. Searches are typed into the input field. Results are checked by laying the result
 * list out and reading every bound row's visible texts, and the screens that get opened are read
 * back from the recorded start intents. Station detail is launched directly with a hand-built
 * BusStop extra. The reminder test drives the wheel with raw touch events, then checks that the
 * pick survives a fresh launch.
 */
package com.fenvolin.home

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.bus.homemodule.ui.BusStopDetailActivity
import com.fenvolin.bus.homemodule.ui.RemindSettingsActivity
import com.fenvolin.common.model.BusStop
import com.fenvolin.home.ui.BusQueryActivity
import com.fenvolin.soltaria.activity.LineDetailActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.code.widget.wheelpicker.WheelPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older bus query: search, station detail and the reminder settings, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BusQueryTest {

    @get:Rule
    val app = AppTestSupport.rule()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The default type gives results holding both stations and lines; the line test passes
     * TYPE_LINES instead.
     */
    private fun openQuery(type: Int = BusQueryActivity.TYPE_ALL): BusQueryActivity =
        AppTestSupport.launch(Intent(context, BusQueryActivity::class.java).putExtra(BusQueryActivity.TYPE, type)) as BusQueryActivity

    private fun rowTexts(list: RecyclerView): List<String> {
        // measure(0, 0) passes an unspecified size both ways, and a layout 1080 by 6000 tall
        // leaves room for the list to bind views for the rows these tests expect, so childCount
        // covers them and not just one screen's worth.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).flatMap { AppTestSupport.visibleTexts(list.getChildAt(it)) }
    }

    /** Types the keyword, waits for the row showing it and taps the first result (under its label). */
    private fun searchAndOpenFirst(query: BusQueryActivity, keyword: String): RecyclerView {
        val list = query.findViewById<RecyclerView>(R.id.rv_bus_search_result)
        query.findViewById<EditText>(R.id.bus_search).setText(keyword)
        // The keyword appearing as a row's text is the sign that the answer for this input has
        // been bound.
        assertTrue(AppTestSupport.waitFor { rowTexts(list).contains(keyword) })
        // Adapter position 1 is the first result, since position 0 holds the section label.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return list
    }

    @Test
    fun searchShowsStationsThenLinesAndAStationOpensItsDetailAndEntersTheHistory() {
        val query = openQuery()
        val list = searchAndOpenFirst(query, "大十字")
        // The tap records a start; the intent carries the picked stop as a parcelable under
        // busStop.
        val detail = AppTestSupport.nextStartedIntent()!!
        assertEquals(BusStopDetailActivity::class.java.name, detail.component?.className)
        assertEquals("大十字", detail.getParcelableExtra<BusStop>("busStop")!!.stopName)

        // Emptying the input switches the list to the history, which now holds the station just
        // opened, under its heading.
        query.findViewById<EditText>(R.id.bus_search).setText("")
        assertTrue(rowTexts(list).containsAll(listOf("历史搜索记录", "大十字")))
    }

    @Test
    fun aLineResultOpensTheLiveLine() {
        searchAndOpenFirst(openQuery(BusQueryActivity.TYPE_LINES), "2路")
        val line = AppTestSupport.nextStartedIntent()!!
        assertEquals(LineDetailActivity::class.java.name, line.component?.className)
        // The line result passes its id as the line_id extra, the key that LineDetailActivity's
        // injector reads into lineId.
        assertEquals("20", line.getStringExtra("line_id"))
    }

    @Test
    fun noMatchShowsTheEmptyStateWithFeedbackAndSymbolsAreNotTyped() {
        val query = openQuery()
        val input = query.findViewById<EditText>(R.id.bus_search)
        input.setText("#无此站!")
        // The input's filter drops # and !, so only the Chinese characters are read back.
        assertEquals("无此站", input.text.toString())
        // The feedback area appears only after the search is answered, so the test waits for it
        // before reading the empty text.
        assertTrue(AppTestSupport.waitFor { query.findViewById<View>(R.id.rl_feedback).visibility == View.VISIBLE })
        assertEquals(query.getString(R.string.empty_query_data_tips), query.findViewById<TextView>(R.id.tv_empty).text.toString())
    }

    @Test
    fun clearingTheHistoryAsksFirstAndEmptiesIt() {
        val query = openQuery()
        val list = searchAndOpenFirst(query, "西宁火车站")
        query.findViewById<EditText>(R.id.bus_search).setText("")
        assertTrue(rowTexts(list).contains("清除历史记录"))
        // The clear-history control sits in the last row of the history list.
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.tv_clear_history).performClick()
        // Nothing is removed until the confirm button of the dialog that opens is pressed;
        // afterwards the adapter holds no rows and the empty image shows.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, query.findViewById<View>(R.id.iv_empty).visibility)
    }

    @Test
    fun stationDetailListsItsLinesAndADirectionOpensTheLine() {
        // Built by hand with the id, name and both coordinates.
        val stop = BusStop().apply { stopId = "1005"; stopName = "大十字"; latitude = "36.6176"; longitude = "101.78" }
        val detail = AppTestSupport.launch(Intent(context, BusStopDetailActivity::class.java).putExtra("busStop", stop))
        val lines = detail.findViewById<ListView>(R.id.stop_listview)
        // Waits for at least two line rows; each row is then drawn through getView with no
        // recycled view.
        assertTrue(AppTestSupport.waitFor { (lines.adapter?.count ?: 0) >= 2 })
        val row = lines.adapter.getView(0, null, lines)
        assertTrue(AppTestSupport.visibleTexts(row).any { it.startsWith("开往-") })
        // Tapping a direction's area starts the line screen; followTo brings that activity up so
        // its current stop can be read.
        row.findViewById<View>(R.id.nearby_item_on_relative).performClick()
        // The line opens at this station, not at the stop nearest the user.
        val line = AppTestSupport.followTo(LineDetailActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { line.findViewById<TextView>(R.id.tv_current_stop).text.toString() == "大十字" })
    }

    @Test
    fun anOpenStationDetailHandedAnotherStationTitlesTheNewOne() {
        val first = BusStop().apply { stopId = "1005"; stopName = "大十字"; latitude = "36.6176"; longitude = "101.78" }
        val next = BusStop().apply { stopId = "1014"; stopName = "中心广场"; latitude = "36.608"; longitude = "101.776" }
        val screen = Robolectric.buildActivity(BusStopDetailActivity::class.java, Intent(context, BusStopDetailActivity::class.java).putExtra("busStop", first)).setup()
        // newIntent hands a second stop to the screen that is already running, and its title must
        // switch to the new station.
        screen.newIntent(Intent(context, BusStopDetailActivity::class.java).putExtra("busStop", next))
        val title = screen.get().findViewById<TextView>(com.fenvolin.common.R.id.titleText).text.toString()
        // The title starts with the station name followed by two spaces; whatever comes after is
        // not checked.
        assertTrue(title, title.startsWith("中心广场  "))
    }

    @Test
    fun anUnknownStationSaysSo() {
        // An id with no coordinates that the server does not know: the screen answers with a
        // toast.
        val stop = BusStop().apply { stopId = "9999"; stopName = "无此站" }
        AppTestSupport.launch(Intent(context, BusStopDetailActivity::class.java).putExtra("busStop", stop))
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "站点不存在" })
    }

    @Test
    fun reminderSettingsKeepTheEarlyCountPickedOnTheWheel() {
        val settings = AppTestSupport.launch(Intent(context, RemindSettingsActivity::class.java))
        // Before any pick, the early count reads 不提前.
        assertEquals("不提前", settings.findViewById<TextView>(R.id.set_earliy_count).text.toString())
        settings.findViewById<View>(R.id.set_earliy_count_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog()!!
        val wheel = dialog.findViewById<WheelPicker>(R.id.wheel_picker)
        wheel.measure(0, 0)
        // A drag up by two fifths of the wheel's measured height: with a height of 500 px, 500 - 2
        // * 500 / 5 gives 300, so the finger moves from y 500 to y 300.
        val twoDown = 500f - 2 * wheel.measuredHeight / 5f
        // Down, move and up, all with x 0 and meta state 0, make a single drag; the up lands where
        // the move ended.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to twoDown, MotionEvent.ACTION_UP to twoDown)) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        }
        dialog.findViewById<View>(R.id.sure).performClick()
        // Confirming writes the picked count, 2站, into the settings row.
        assertEquals("2站", settings.findViewById<TextView>(R.id.set_earliy_count).text.toString())
        val again = AppTestSupport.launch(Intent(context, RemindSettingsActivity::class.java))
        // A fresh launch reading 2站 shows that the pick was stored and not only displayed.
        assertEquals("2站", again.findViewById<TextView>(R.id.set_earliy_count).text.toString())
    }
}
