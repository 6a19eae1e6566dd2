/*
 * Checks the older planner's past-route and collected-route screens against their database rows. A
 * past route is written before the history screen is created. It is then read back as a row whose
 * tap hands the route to the caller and whose clear action, after confirmation, empties both the
 * screen and the table. A collected route is added through the screen itself and removed by its
 * delete icon, which brings back the empty view. route builds a Transfer whose names and ids are
 * both the place names, with fixed coordinates. row lays out a list so a view holder can be
 * fetched.
 */
package com.fenvolin.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.bus.homemodule.ui.PlanCollectActivity
import com.fenvolin.bus.homemodule.ui.PlanHistoryActivity
import com.fenvolin.common.database.BusDbHelper
import com.fenvolin.common.model.Transfer
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older planner's lists of past and collected routes, over the legacy SQLite tables. */
@RunWith(RobolectricTestRunner::class)
class PlanListsTest {

    @get:Rule
    val app = AppTestSupport.rule()

    private fun route(start: String, end: String) = Transfer().apply {
        startPosition = start; endPosition = end; startId = start; endId = end; startLat = 36.633; startLng = 101.812; endLat = 36.6176; endLng = 101.78
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView only has view holders after measure and layout, so the list is laid out
        // in a tall box before the holder is looked up.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pastRoutesAreListedARowGoesBackToThePlannerAndClearingEmptiesThem() {
        // The controller is built but not yet set up, so the route is stored before the screen is
        // created and reads its table.
        val controller = Robolectric.buildActivity(PlanHistoryActivity::class.java)
        BusDbHelper.addTransfer(controller.get().getDatabaseHelper(), route("西宁火车站", "大十字"))
        val history = controller.setup().get()
        val first = row(history.findViewById(R.id.rv_plan_history), 0)
        // The row's texts end with 清除历史记录, so the clear action sits inside the row itself.
        assertEquals(listOf("西宁火车站", "→", "大十字", "清除历史记录"), AppTestSupport.visibleTexts(first))
        first.performClick()
        // A row tap answers with result code 99999 and the route as a parcelable under transfer.
        assertEquals(99999, shadowOf(history).resultCode)
        assertEquals("大十字", (shadowOf(history).resultIntent.getParcelableExtra<Transfer>("transfer"))!!.endPosition)

        first.findViewById<View>(R.id.tv_clear_history).performClick()
        // Clearing asks first, and only the dialog's confirm button empties the list.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.ll_no_history).visibility)
        assertEquals(0, BusDbHelper.queryAllTransfer(history.getDatabaseHelper()).size)
    }

    @Test
    fun aCollectedRouteIsListedAndItsDeleteTakesItOut() {
        val collect = Robolectric.buildActivity(PlanCollectActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, collect.findViewById<View>(R.id.ll_no_collect).visibility)
        // The route is added through the screen's own addCollectPlan, which also redraws the list
        // that was empty before.
        collect.addCollectPlan(route("海湖新区", "西宁火车站"))
        val list = collect.findViewById<RecyclerView>(R.id.rv_plan_collect)
        val first = row(list, 0)
        assertEquals("海湖新区-西宁火车站", first.findViewById<TextView>(R.id.tv_collect_address).text.toString())
        first.findViewById<View>(R.id.iv_delete_collect).performClick()
        assertEquals(View.VISIBLE, collect.findViewById<View>(R.id.ll_no_collect).visibility)
    }
}
