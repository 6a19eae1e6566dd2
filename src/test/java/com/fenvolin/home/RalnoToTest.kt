/*
 * Exercises the older route planner end to end: reaching it from the home page menu, picking
 * places by keyword, on the map and as home or company addresses, listing and sorting bus plans,
 * keeping past trips, and listing a plan's legs. Every activity is opened through open, which
 * builds it with Robolectric and records its controller, so destroyOpened can tear it down after
 * the test. openPlanner, pick and plans are used in that order: the planner is reached from
 * MainActivity's home fragment, a keyword is typed and the first place found is tapped, then the
 * plan list is awaited until it has rows or shows its empty text. Tests that change the location
 * set a system property and clear it in a finally block.
 */
package com.fenvolin.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.services.core.PoiItem
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.fenvolin.bus.homemodule.adapter.BusSegmentListAdapter
import com.fenvolin.bus.homemodule.adapter.JalrodexRenteVoAdapter
import com.fenvolin.bus.homemodule.fragment.JalrodexRenteVoOldFragment
import com.fenvolin.bus.homemodule.ui.AddressSetActivity
import com.fenvolin.bus.homemodule.ui.JalrodexRenteVoHomeActivity
import com.fenvolin.bus.homemodule.ui.PickOftenUseAddressActivity
import com.fenvolin.bus.homemodule.ui.PickPositionActivity
import com.fenvolin.common.constant.Constant
import com.fenvolin.common.util.WbusPreferences
import com.fenvolin.ralnoto.activity.RenteVoDetailActivity
import androidx.fragment.app.FragmentActivity
import com.fenvolin.home.fragment.JalrodexHomeFragment
import com.fenvolin.home.ui.RalnoToActivity
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.visibleTexts
import com.fenvolin.xining.AppTestSupport.waitFor
import com.fenvolin.xiningAndroid0971.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The older planner, opened from the older home page's route-planning tile, over the AMap stand-in. */
@RunWith(RobolectricTestRunner::class)
class RalnoToTest {

    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * A second rule, from UserCenterSupport, is applied alongside the app rule; the test that
     * calls logIn relies on it.
     */
    @get:Rule
    val users = UserCenterSupport.rule()

    @Before
    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The main popup time is set to 0 before each test, since several tests open MainActivity.
        WbusPreferences.getInstance().setMainPopupTime(0)
    }

    /**
     * Every controller built during a test, including plain fragment hosts, so the After method
     * can reach each one.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    /** Screens stay on EventBus until destroyed, so each test destroys its own. */
    @After
    fun destroyOpened() = opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { opened.add(it) }.get()

    /** Version 2's main screen, its home page's tile 3 (线路规划), then my location in the start field. */
    private fun openPlanner(main: MainActivity): RalnoToActivity {
        // The home fragment is found by a tag equal to its class's simple name.
        val home = main.supportFragmentManager.findFragmentByTag(JalrodexHomeFragment::class.java.simpleName)!!
        val menu = home.requireView().findViewById<RecyclerView>(R.id.rv_home_menu)
        // The menu may bind after the fragment shows, so the holder at position 3 is awaited
        // before it is clicked.
        assertTrue(waitFor { menu.findViewHolderForAdapterPosition(3) != null })
        menu.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.item_content).performClick()
        // The tile only starts an intent; the planner is built here from that intent.
        val planner = open(AppTestSupport.nextStartedIntent()!!) as RalnoToActivity
        // The start field fills with 我的位置 only once the location is known, so the planner is
        // returned only after that.
        assertTrue(waitFor { planner.findViewById<EditText>(R.id.et_start).text.toString() == "我的位置" })
        return planner
    }

    /**
     * Lays out a RecyclerView in a 1080 by 4000 box so its children and view holders exist before
     * they are read.
     */
    private fun list(view: View): RecyclerView = (view as RecyclerView).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /** Types a keyword in a field and picks the first place found. */
    private fun pick(planner: RalnoToActivity, field: Int, keyword: String) {
        val edit = planner.findViewById<EditText>(field)
        edit.requestFocus()
        edit.setText(keyword)
        val places = planner.findViewById<RecyclerView>(R.id.search_history_list)
        // The first row must contain the keyword, so results left from an earlier search in the
        // same list do not end the wait.
        assertTrue(waitFor { (places.adapter?.itemCount ?: 0) > 0 && visibleTexts(list(places).getChildAt(0))[0].contains(keyword) })
        list(places).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** The plans shown, each as its first text (the time it takes). */
    private fun plans(planner: RalnoToActivity): List<String> {
        val plans = planner.findViewById<RecyclerView>(R.id.plan_list)
        // A search with no plans leaves the list empty and shows the empty text instead, so the
        // wait accepts either outcome.
        assertTrue(waitFor { (plans.adapter?.itemCount ?: 0) > 0 || planner.findViewById<View>(R.id.tv_plan_empty).visibility == View.VISIBLE })
        // Each plan's texts are joined with spaces, so a row reads like 13分钟 最快 followed by its
        // other texts.
        return (0 until plans.adapter!!.itemCount).map { visibleTexts(list(plans).findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ") }
    }

    @Test
    fun thePlannerPlansTripsAndKeepsThemInItsHistory() {
        val main = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        val planner = openPlanner(main)
        pick(planner, R.id.et_end, "火车站")
        // From my location to the station, the fastest plan takes 13 minutes.
        assertTrue(plans(planner)[0].startsWith("13分钟 最快"))
        // Tapping the first plan opens the plan detail screen.
        list(planner.findViewById(R.id.plan_list)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(RenteVoDetailActivity::class.java.name, AppTestSupport.nextStartedIntent()!!.component!!.className)
        pick(planner, R.id.et_start, "博物馆")
        // Changing only the start to the museum replans: the fastest plan is now 22 minutes.
        assertTrue(plans(planner)[0].startsWith("22分钟 最快"))
        pick(planner, R.id.et_end, "博物馆")
        // With the museum as both start and end there is no plan at all, and the empty text says
        // so.
        assertEquals(emptyList<String>(), plans(planner))
        assertEquals("暂无合适的换乘方案", planner.findViewById<TextView>(R.id.tv_plan_empty).text.toString())
        planner.finish()

        // Reopening the planner from the same main screen shows the trips kept in its history.
        val history = openPlanner(main).findViewById<RecyclerView>(R.id.line_plan_recycler_view)
        assertTrue(waitFor { (history.adapter?.itemCount ?: 0) == 3 })
        // The three trips are listed newest first: the museum to itself, the museum to the
        // station, then my location to the station.
        assertEquals(listOf(listOf("青海省博物馆", "→", "青海省博物馆"), listOf("青海省博物馆", "→", "西宁火车站(公交站)"), listOf("我的位置", "→", "西宁火车站(公交站)")),
            (0 until 3).map { visibleTexts(list(history).findViewHolderForAdapterPosition(it)!!.itemView) })
    }

    @Test
    fun thePlacePickersPickAPointOnTheMapAndTheHomeAndCompanyAddresses() {
        UserCenterSupport.logIn()
        val planner = openPlanner(open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity)
        val end = planner.findViewById<EditText>(R.id.et_end)
        end.requestFocus()
        end.setText("博物馆")
        val places = planner.findViewById<RecyclerView>(R.id.search_history_list)
        assertTrue(waitFor { (places.adapter?.itemCount ?: 0) > 0 })
        // The go-here icon on a found place opens the map picker instead of choosing the place at
        // once.
        list(places).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_go_here).performClick()
        val map = open(AppTestSupport.nextStartedIntent()!!) as PickPositionActivity
        val go = map.findViewById<TextView>(R.id.go_button)
        // The places around the point are found and the first one marked.
        assertTrue(waitFor { map.findViewById<MapView>(R.id.mapView).map.mapScreenMarkers.any { it.getObject() is PoiItem } })
        // The picker was opened from the end field, so its button offers to set the place as the
        // end.
        assertEquals("设为终点", go.text.toString())
        go.performClick()
        assertTrue(map.isFinishing)
        // Finishing the picker fills the end field with the marked place's name, and the planner
        // replans from it.
        assertEquals("青海省博物馆", end.text.toString())
        assertTrue(plans(planner)[0].startsWith("10分钟 最快"))

        // Opens the often-used address picker with type 1, whose result appears as the planner's
        // home address.
        val intent = Intent(RuntimeEnvironment.getApplication(), PickOftenUseAddressActivity::class.java).putExtra("SELECT_ADDRESS_POSITION_TYPE", 1)
        val address = open(intent)
        address.findViewById<View>(R.id.ll_current_position).performClick()
        // The nearest place to my location is kept as home, and the planner shows it.
        assertTrue(waitFor { address.isFinishing })
        // The still-open planner shows the new home address without being reopened.
        assertEquals("中心广场(公交站)", planner.findViewById<TextView>(R.id.tv_home_address).text.toString())

        // The older address screen keeps a searched place as the company address.
        val company = open(Intent(RuntimeEnvironment.getApplication(), AddressSetActivity::class.java))
        company.findViewById<EditText>(R.id.bus_search).setText("火车站")
        val found = company.findViewById<ListView>(R.id.search_poi_listview)
        assertTrue(waitFor { found.adapter.count > 0 })
        found.performItemClick(null, 0, 0)
        assertTrue(waitFor { company.isFinishing })
        // The company address shows on the planner as it does for the home address.
        assertEquals("西宁火车站(公交站)", planner.findViewById<TextView>(R.id.tv_company_address).text.toString())
    }

    @Test
    fun theMapPickerForHomeAsksAgainWhenNoPlaceIsFoundYet() {
        // No fix: the map stays where it is and no place around its centre is looked up.
        System.setProperty("standin.location", "none")
        try {
            // sourceType 3 opens the map picker for the home address.
            val intent = Intent(RuntimeEnvironment.getApplication(), PickPositionActivity::class.java).putExtra("sourceType", 3)
            val map = open(intent)
            map.findViewById<View>(R.id.go_button).performClick()
            // With no place looked up, the button only shows this toast, and the screen stays open
            // so the user can pick again.
            assertEquals("地图选点失败，请重新选点或者使用搜索位置功能", ShadowToast.getTextOfLatestToast())
            assertFalse(map.isFinishing)
        } finally {
            System.clearProperty("standin.location")
        }
    }

    @Test
    fun myPositionWithNoPlaceAroundKeepsNoAddressAndEndsTheWait() {
        // Far out of the city: no place lies within 3 km of my location.
        System.setProperty("standin.location", "36.85,101.50,郊外")
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), PickOftenUseAddressActivity::class.java).putExtra("SELECT_ADDRESS_POSITION_TYPE", 1)
            val address = open(intent)
            address.findViewById<View>(R.id.ll_current_position).performClick()
            // The end of the wait is seen as the latest dialog no longer showing, while the screen
            // stays open because no address was kept.
            assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == false })
            assertFalse(address.isFinishing)
        } finally {
            System.clearProperty("standin.location")
        }
    }

    /** Picks a place on the program's map picker the older pane opens, and hands it back. */
    private fun pickOnMap(host: Activity, at: LatLng, name: String) {
        // The older pane started the picker through an intent; it is built here from that intent.
        val picker = open(AppTestSupport.nextStartedIntent()!!)
        // My location is named first; the map is moved once it is.
        assertTrue(waitFor { picker.findViewById<TextView>(R.id.tv_address).text == "中心广场(公交站)" })
        // Moving the camera to the given point makes the picker name the place there.
        picker.findViewById<MapView>(R.id.mapView).map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 16f))
        // The picker shows the new name only after its own lookup, so the test waits before
        // confirming.
        assertTrue(waitFor { picker.findViewById<TextView>(R.id.tv_address).text == name })
        picker.findViewById<View>(R.id.button).performClick()
        // receiveResult matches the picker's intent to the request the host started it with, so
        // the host gets the picker's result code and intent.
        shadowOf(host).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun theOldestHomesPlannerPanePlansFromMyLocationOpensAPlanAndKeepsTheRoute() {
        open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        // The plans start from my location, so the main screen is left to obtain a fix before the
        // pane is built.
        assertTrue(waitFor { Constant.locationLatitude > 0 })
        // The pane as the oldest home page puts it in.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened.add(it) }.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, JalrodexRenteVoOldFragment()).commitNow()
        val rows = host.findViewById<RecyclerView>(R.id.rv_line_plan)
        // Row 0 holds the pane's destination field; tapping it starts the map picker.
        list(rows).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.downline_stopName_tv).performClick()
        pickOnMap(host, LatLng(36.633, 101.812), "西宁火车站(公交站)")
        // More than one row with history mode off means plans have replaced the past routes. Row 0
        // is still the field row, so the first plan sits at position 1.
        assertTrue(waitFor { (rows.adapter?.itemCount ?: 0) > 1 && !(rows.adapter as JalrodexRenteVoAdapter).isShowHistory })
        val plan = list(rows).findViewHolderForAdapterPosition(1)!!.itemView
        // The plan shows about 13 minutes, like the same trip in the newer planner.
        assertTrue(plan.findViewById<TextView>(R.id.distanceView).text.startsWith("约13分钟"))
        plan.findViewById<View>(R.id.line_plan_tail).performClick()
        val detail = AppTestSupport.nextStartedIntent()!!
        assertEquals(RenteVoDetailActivity::class.java.name, detail.component!!.className)

        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened.add(it) }.get()
        again.supportFragmentManager.beginTransaction().add(android.R.id.content, JalrodexRenteVoOldFragment()).commitNow()
        // A fresh pane lists the trip just planned as its first past route, again below the field
        // row.
        val past = list(again.findViewById(R.id.rv_line_plan)).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("我的位置", "→", "西宁火车站(公交站)"), visibleTexts(past))
    }

    @Test
    fun theOlderPlannerScreenSortsThePlansByTab() {
        open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        assertTrue(waitFor { Constant.locationLatitude > 0 })
        val planner = open(Intent(RuntimeEnvironment.getApplication(), JalrodexRenteVoHomeActivity::class.java)) as JalrodexRenteVoHomeActivity
        // The destination field opens the map picker, as it does in the pane.
        planner.findViewById<View>(R.id.downline_stopName_tv).performClick()
        pickOnMap(planner, LatLng(36.633, 101.812), "西宁火车站(公交站)")
        val tabs = planner.findViewById<ViewGroup>(R.id.ll_line_plan_type_tab)
        // The result area appears once plans have come back; only then are the tabs tapped.
        assertTrue(waitFor { planner.findViewById<View>(R.id.ll_line_plan_result).visibility == View.VISIBLE })
        // The tab at child index 4 shows its plans in a fragment tagged FEW_WALK.
        tabs.getChildAt(4).performClick()
        assertTrue(waitFor { planner.supportFragmentManager.findFragmentByTag("FEW_WALK")?.view != null })
        // The fragment's root view is the plan list itself.
        val fewWalk = planner.supportFragmentManager.findFragmentByTag("FEW_WALK")!!.requireView() as RecyclerView
        assertTrue((fewWalk.adapter?.itemCount ?: 0) > 1)
        val walks = (0 until fewWalk.adapter!!.itemCount).map {
            list(fewWalk).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.distanceView).text.toString()
                .substringAfter("步行").substringBefore("米").toInt()
        }
        // Walking distances must come in ascending order, so the first plan walks least.
        assertEquals(walks.sorted(), walks)
        list(fewWalk).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A plan on this tab opens the same detail screen as the other planners.
        assertEquals(RenteVoDetailActivity::class.java.name, AppTestSupport.nextStartedIntent()!!.component!!.className)
    }

    /** The older plan detail's list of legs (its screen is missing), built over a plan of the AMap stand-in. */
    @Test
    fun theOlderPlanDetailsListOfLegsShowsAPlansRidesAndTheirStops() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened.add(it) }.get()
        // Set by the listener once the search answers, so the test can wait on it.
        var plan: BusRouteResult? = null
        RouteSearch(host).apply {
            setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
                override fun onBusRouteSearched(result: BusRouteResult?, rCode: Int) { plan = result }
                override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {}
                override fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int) {}
                override fun onRideRouteSearched(result: RideRouteResult?, rCode: Int) {}
            })
            // A bus route search from the station's coordinates to a point near 南山公园, in the city
            // 西宁.
            calculateBusRouteAsyn(RouteSearch.BusRouteQuery(RouteSearch.FromAndTo(LatLonPoint(36.633, 101.812), LatLonPoint(36.599, 101.78)), 0, "西宁", 0))
        }
        assertTrue(waitFor { plan != null })
        // The first path's steps are passed to the adapter with the start and end names; the
        // remaining arguments are null.
        val legs = BusSegmentListAdapter(host, plan!!.paths[0].steps, "西宁火车站", "南山公园", null, null, null)
        // Rows are built straight from the adapter with no parent, so no list is laid out.
        val rows = (0 until legs.count).map { legs.getView(it, null, null) }
        // The first ride's walk is none, so a short start walk stands in; the change of lines at 大十字 is a transfer row.
        assertEquals(listOf(listOf("西宁火车站 （出发）", "步行20米 约1分钟"), listOf("4站", "1路(往海湖新区方向)", "西宁火车站 ( 上车)", "大十字 (下车)"),
            listOf("同站台换乘"), listOf("3站", "2路(往城南新区方向)", "大十字 ( 上车)", "南山公园 (下车)"), listOf("南山公园", "步行20米 约1分钟")),
            rows.map { visibleTexts(it) })
        // A ride's row opens on its stops passed.
        rows[1].findViewById<View>(R.id.content).performClick()
        // Once expanded, the second ride row lists its passed stops after its first three texts:
        // 建国路, 东稍门 and 东关清真大寺.
        assertEquals(listOf("建国路", "东稍门", "东关清真大寺"), visibleTexts(rows[1]).subList(3, 6))
    }
}
