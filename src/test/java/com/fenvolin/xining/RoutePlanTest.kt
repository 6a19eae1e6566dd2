/*
 * Runs route planning end to end on a fixed phone-sized screen: opening the planner from a picked
 * place or with nothing picked, waiting for plan cards, and replanning after picks, strategy tabs,
 * history rows, saved addresses and map picks. State that outlives a test in the same process is
 * reset in freshPlanner: the permission grant, the login, the event bus map and the view-model
 * factory singleton. Places reach the planner on the bus key PICK_LOCATION, while screens started
 * for a result hand it back through returnResult. Saved addresses live on a backend reached over
 * HTTP as the logged-in user, so tests that use them log in first. Most checks poll, because
 * searches, database writes and backend calls finish on other threads.
 */
package com.fenvolin.xining

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.CustomViewDialog
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.ralnoto.activity.CommonlyAddressActivity
import com.fenvolin.ralnoto.activity.CommonlyAddressEditActivity
import com.fenvolin.ralnoto.activity.MapLocationPickActivity
import com.fenvolin.ralnoto.activity.RenteVoActivity
import com.fenvolin.ralnoto.activity.RenteVoDetailActivity
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.ralnoto.viewmodel.RenteVoDetailViewModel
import androidx.lifecycle.ViewModelProvider
import app.poi.search.RenteVoFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Route planning: plan a trip, places, plans and strategies, route detail, commonly used addresses, map pick. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w390dp-h844dp-xxhdpi")
class RoutePlanTest {

    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * The destination used by most tests. Its title is what the end field must show after any
     * replan that keeps the end.
     */
    private val station = PoiItem("B1001", LatLonPoint(36.633, 101.812), "西宁火车站(公交站)", "1路;3路")

    @Before
    fun freshPlanner() {
        // Lets the planner read the current location, which fills the start field in several
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Every test starts logged out. Tests that need saved addresses call login() themselves.
        UserInfoManager.logout()
        clearBus()
        // View models get the application of the factory's first use: this test's, not an earlier one's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun myLocationBack() {
        // Only aFailedFixEndsTheWaitForMyLocation sets this property. Clearing it stops the failed
        // fix from leaking into the next test.
        System.clearProperty("standin.location")
    }

    /** The app's bus keeps the last pick for the next planner, as a new process would not. */
    private fun clearBus() =
        (LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveDataBus.getInstance()) as HashMap<*, *>).clear()

    private fun texts(view: View) = AppTestSupport.visibleTexts(view)

    private fun pick(poi: PoiItem?) {
        // Posting here is how a place reaches the planner. An open planner replans on each new
        // value, which is why nextPlans wraps pick.
        LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value = poi
    }

    /** Opens the planner as search's "go here" does (the place on the bus and as the end extra), or bare. */
    private fun openPlanner(end: PoiItem? = null): RenteVoActivity {
        // With no end, the planner is opened through the router alone. With an end, the place is
        // both posted on the bus and passed as the extra, matching the two paths the planner
        // reads.
        if (end == null) {
            ARouter.getInstance().build("/bus_line_plan/renteVo").navigation()
        } else {
            pick(end)
            SchemeManager.startCommonJump("/bus_line_plan/renteVo", false, hashMapOf<String, Any?>("extra_line_plan_end" to end))
        }
        // followTo gives back the activity the navigation started. The !! fails the test at once
        // if none was started.
        return AppTestSupport.followTo(RenteVoActivity::class.java)!!
    }

    /** The planner opened from search's "go here" to the railway station, showing its plans. */
    private fun plannedToStation(): RenteVoActivity = openPlanner(station).also { it.firstPlan() }

    /** Starts editing the start field and takes one of the search pane's ways to pick it. */
    private fun pickStartBy(planner: RenteVoActivity, entry: Int) {
        planner.findViewById<EditText>(R.id.et_start).requestFocus()
        // The predicate is never true, so waitFor serves as a fixed pause that lets the search
        // pane lay out its entries before the click.
        AppTestSupport.waitFor(300) { false }
        planner.findViewById<View>(entry).performClick()
    }

    private fun Activity.field(id: Int) = findViewById<EditText>(id).text.toString()

    /** The rows of a table of the planner's history store. */
    private fun rows(context: Activity, table: String) =
        PlanHistoryDatabase.getDatabase(context).openHelper.readableDatabase.query("select * from $table").use { it.count }

    private val RenteVoActivity.plans get() = findViewById<RecyclerView>(R.id.rv_plan_list)

    /**
     * Takes the first RenteVoFragment among the activity's fragments. It throws if there is none
     * or if its view model is still null.
     */
    private val RenteVoActivity.vm get() = supportFragmentManager.fragments.filterIsInstance<RenteVoFragment>()[0].mViewModel!!

    /** Waits for plans (the result pane showing them, laid out) and gives the first card's texts. */
    private fun RenteVoActivity.firstPlan(): List<String> {
        // Until the new plans are laid out the cards still show the ones before.
        assertTrue(AppTestSupport.waitFor { plans.isShown && plans.childCount > 0 && !plans.hasPendingAdapterUpdates() })
        return texts(plans.getChildAt(0))
    }

    /** Does what makes the planner search again and gives the first card of the new plans. */
    private fun RenteVoActivity.nextPlans(action: () -> Unit): List<String> {
        // The old value is captured before the action, so a result that lands during the action is
        // still noticed.
        val before = vm.planResults.value
        action()
        // The check compares identity, not content: a new result object counts even when its plans
        // equal the old ones.
        assertTrue(AppTestSupport.waitFor { vm.planResults.value !== before })
        return firstPlan()
    }

    /** The server keeps addresses while it runs: each test logs in as an account of its own. */
    private fun login() = UserCenterSupport.logIn()

    /** Calls the backend as the logged-in user (what the app's address screens send). */
    private fun backend(path: String, body: JSONObject = JSONObject()): JSONObject {
        val login = UserInfoManager.getLoginInfo()!!
        // Adds the same account id and token the app's own screens send. getLoginInfo()!! fails at
        // once if no one is logged in.
        body.put("loginAccountId", login.loginAccount!!.loginAccountId).put("loginToken", login.loginToken)
        val http = URL("http://bus-api.example:8081/app/v2/bus/oftenUseLocation/$path").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reads the whole response body and parses it as JSON. An HTTP error status makes
        // inputStream throw, which fails the test.
        return JSONObject(http.inputStream.readBytes().decodeToString())
    }

    /**
     * Type 1 fills the home slot, shown as tv_home_address. Type 3 lands in the other-addresses
     * list, shown as its name plus locationDetail; for example, "西宁动物园" is shown with "西宁动物园 附近".
     * Latitude and longitude are sent as strings.
     */
    private fun saveAddress(type: Int, name: String, lat: Double, lng: Double) = backend("save", JSONObject()
        .put("locationType", type).put("locationName", name).put("locationDetail", "$name 附近")
        .put("latitudeInfo", "$lat").put("longitudeInfo", "$lng"))

    /**
     * Reads the locationName of each saved address, in the order the backend returns them.
     */
    private fun savedNames(): List<String> = backend("list").getJSONArray("data").let { list ->
        (0 until list.length()).map { list.getJSONObject(it).getString("locationName") }
    }

    /** Hands the result the started screen set back to the screen that started it for one. */
    private fun returnResult(from: Activity, to: Activity) {
        // Feeds the finished screen's starting intent, result code and result intent into the
        // starter's result handling. The short pause then lets the starter apply the result.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        AppTestSupport.waitFor(300) { false }
    }

    @Test
    fun goHerePlansFromMyLocationToThePlace() {
        val planner = openPlanner(station)
        val card = planner.firstPlan()
        // The start comes from the current location, because this path passes only an end.
        assertEquals("中心广场", planner.field(R.id.et_start))
        assertEquals("西宁火车站(公交站)", planner.field(R.id.et_end))
        assertTrue(card.containsAll(listOf("最快", "3路", "1路", "4站 • 2.0元 • 中心广场上车")))
        // Five plans are expected for this trip, though only the first card is checked.
        assertEquals(5, planner.plans.adapter!!.itemCount)
    }

    @Test
    fun goHereOnAMapPickedSearchPlacePlansToThatPlace() {
        val main = AppTestSupport.openHome()
        // Each pass starts from the same home screen and runs search, then map picker, then
        // planner, so the second pass also shows that the first pick does not stick.
        for ((keyword, place, line) in listOf(Triple("博物馆", "青海省博物馆", "3路"), Triple("动物园", "西宁动物园", "2路"))) {
            main.findViewById<View>(R.id.ll_search).performClick()
            val search = AppTestSupport.followTo(com.fenvolin.soltaria.activity.SearchActivity::class.java)!!
            search.findViewById<EditText>(R.id.et_search).setText(keyword)
            val list = search.findViewById<RecyclerView>(R.id.rv_list)
            assertTrue(AppTestSupport.waitFor { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(place) } })
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(place) }.performClick()
            val picker = AppTestSupport.followTo(MapLocationPickActivity::class.java)!!
            assertTrue(AppTestSupport.waitFor { picker.findViewById<TextView>(R.id.tv_address).text == place })
            picker.findViewById<View>(R.id.button).performClick()
            val planner = AppTestSupport.followTo(RenteVoActivity::class.java)!!
            assertTrue(planner.firstPlan().contains(line))
            assertEquals(place, planner.field(R.id.et_end))
        }
    }

    @Test
    fun noPlanShowsTheNotice() {
        // A place the planner finds no route to, which yields the notice toast instead of cards.
        openPlanner(PoiItem("P2004", LatLonPoint(36.7235, 101.7488), "青海大学", "宁大路251号"))
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "暂时无法规划出具体的线路方案" })
    }

    @Test
    fun aFailedFixEndsTheWaitForMyLocation() {
        // Makes the location fix fail, so the planner must give up waiting for the current
        // location.
        System.setProperty("standin.location", "none")
        val planner = openPlanner()
        AppTestSupport.waitFor(1_000) { false }
        // After the failed fix, no waiting dialog is left showing and the start field stays empty.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
        assertEquals("", planner.field(R.id.et_start))
    }

    @Test
    fun historyKeepsEveryTripNewestFirstAndPlansOneAgain() {
        val planner = plannedToStation()
        for ((name, lat, lng) in listOf(Triple("东稍门", 36.616, 101.801), Triple("西门", 36.619, 101.764), Triple("朝阳", 36.66, 101.756))) {
            // Three more trips follow the station trip, each a replan caused by a new pick of the
            // end.
            planner.nextPlans { pick(PoiItem(null, LatLonPoint(lat, lng), name, name)) }
        }
        // Each trip is written on its own thread; the next planner reads them when it opens.
        assertTrue(AppTestSupport.waitFor { rows(planner, "transfer_history_table") == 4 })
        planner.finish()
        // Without clearing the bus, the new planner would pick up 朝阳 and plan again instead of
        // showing its history pane.
        clearBus()
        val home = openPlanner()
        val history = home.findViewById<RecyclerView>(R.id.line_plan_recycler_view)
        // The home pane shows only the three newest trips, newest first, so row 0 ends at the last
        // pick, 朝阳.
        assertTrue(AppTestSupport.waitFor { history.adapter!!.itemCount == 3 && history.childCount == 3 })
        assertEquals(listOf("中心广场", "→", "朝阳"), texts(history.getChildAt(0)))
        home.findViewById<TextView>(R.id.show_more).performClick()
        AppTestSupport.waitFor { history.adapter!!.itemCount == 4 }
        assertEquals(4, history.adapter!!.itemCount)
        assertEquals("仅显示前三条", home.findViewById<TextView>(R.id.show_more).text)
        // Row 3 of four is the oldest trip, the one to the station, so replanning it brings the
        // station back into the end field.
        history.getChildAt(3).performClick()
        assertTrue(home.firstPlan().isNotEmpty())
        assertEquals("西宁火车站(公交站)", home.field(R.id.et_end))
    }

    @Test
    fun homeShortcutPlansToTheSavedHome() {
        login()
        saveAddress(1, "青海省博物馆", 36.6215, 101.7545)
        val planner = openPlanner()
        // The saved home appears on the shortcut. The company slot, with nothing saved, keeps its
        // prompt text.
        assertTrue(AppTestSupport.waitFor { planner.findViewById<TextView>(R.id.tv_home_address).text == "青海省博物馆" })
        assertEquals("设置公司的地址", planner.findViewById<TextView>(R.id.tv_company_address).text)
        assertTrue(planner.nextPlans { planner.findViewById<View>(R.id.home_wrapper).performClick() }.contains("3路"))
        assertEquals("青海省博物馆", planner.field(R.id.et_end))
    }

    @Test
    fun searchPicksTheFieldBeingEditedAndKeepsThePlace() {
        val planner = plannedToStation()
        val start = planner.findViewById<EditText>(R.id.et_start)
        start.requestFocus()
        val places = planner.findViewById<RecyclerView>(R.id.history_recycler_view)
        // The test waits for the place pane and its first results before typing, so the typed
        // search is not overtaken by the initial list.
        assertTrue(AppTestSupport.waitFor { places.isShown && planner.vm.getPoiResults().value != null })
        start.setText("博物馆")
        assertTrue(AppTestSupport.waitFor { places.childCount == 1 })
        // The only result replaces the focused start field and the plans are redone. The end field
        // is left alone.
        assertTrue(planner.nextPlans { places.getChildAt(0).performClick() }.contains("1路"))
        assertEquals("青海省博物馆", planner.field(R.id.et_start))
        assertEquals("西宁火车站(公交站)", planner.field(R.id.et_end))

        // The place is kept: an empty field lists it with the button that clears the list.
        // It is written on its own thread; the list reads it back when the end field is entered.
        assertTrue(AppTestSupport.waitFor { rows(planner, "search_poi_history_table") == 1 })
        planner.findViewById<EditText>(R.id.et_end).requestFocus()
        assertTrue(AppTestSupport.waitFor { places.isShown && places.childCount == 2 })
        // Two rows here: the kept place itself, with its address, and the row holding the button
        // that clears the list.
        assertEquals(listOf("青海省博物馆", "西关大街58号"), texts(places.getChildAt(0)))
        findText(places, "清空搜索历史").performClick()
        assertTrue(AppTestSupport.waitFor { places.childCount == 0 })
    }

    @Test
    fun mapPickForTheStartSetsTheStart() {
        val planner = plannedToStation()
        pickStartBy(planner, R.id.ll_map_location_pick)
        val picker = AppTestSupport.followTo(MapLocationPickActivity::class.java)!!
        // The picker opens on the current location: a prompt, the stop, its lines and the confirm
        // button. waitFor only holds off until four texts exist; the texts are then read again for
        // the comparison.
        assertEquals(listOf("将此处设为起点：", "中心广场(公交站)", "2路;3路", "设为起点"), AppTestSupport.waitFor {
            texts(picker.window.decorView).size == 4
        }.let { texts(picker.window.decorView) })
        // Moving the camera makes the picker name the place under the new centre.
        picker.findViewById<MapView>(R.id.mapView).map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(36.623, 101.752), 16f))
        assertTrue(AppTestSupport.waitFor { picker.findViewById<TextView>(R.id.tv_address).text == "新宁广场(公交站)" })
        picker.findViewById<View>(R.id.button).performClick()
        // Confirming finishes the picker, whose result is then handed back to the planner by hand.
        assertTrue(picker.isFinishing)
        returnResult(picker, planner)
        assertTrue(AppTestSupport.waitFor { planner.field(R.id.et_start) == "新宁广场(公交站)" })
        assertEquals("西宁火车站(公交站)", planner.field(R.id.et_end))
        // The trip from the new start to the unchanged station is served by 1路.
        assertTrue(planner.firstPlan().contains("1路"))
    }

    @Test
    fun commonlyUsedAddressForTheStartComesBackToTheStart() {
        login()
        saveAddress(1, "青海省博物馆", 36.6215, 101.7545)
        val planner = plannedToStation()
        // The commonly used address list is opened from the start field, so its pick goes back to
        // the start.
        pickStartBy(planner, R.id.ll_commonly_address)
        val list = AppTestSupport.followTo(CommonlyAddressActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { list.findViewById<TextView>(R.id.tv_home_address).text == "青海省博物馆" })
        // Tapping the home row finishes the list with the saved home as its result.
        list.findViewById<View>(R.id.home_wrapper).performClick()
        assertTrue(list.isFinishing)
        returnResult(list, planner)
        assertTrue(AppTestSupport.waitFor { planner.field(R.id.et_start) == "青海省博物馆" })
        assertEquals("西宁火车站(公交站)", planner.field(R.id.et_end))
    }

    @Test
    fun chosenStrategyStaysOnReplanAndACardOpensTheDetail() {
        val planner = plannedToStation()
        val tabs = planner.findViewById<LinearLayout>(R.id.ll_indicator)
        // Fewest changes first: a single ride.
        assertEquals(listOf("27分钟", "步行", "1082.0米", "1路", "4站 • 1.0元 • 大十字上车"), planner.nextPlans { tabs.getChildAt(3).performClick() })
        assertEquals(listOf("4分钟", "最快", "步行", "0.0米", "3路", "1站 • 1.0元 • 中心广场上车"),
            planner.nextPlans { pick(PoiItem(null, LatLonPoint(36.619, 101.764), "西门", "西门")) })
        // After a new pick of the end, the strategy value is still 2, the value the click on tab 3
        // selected, and tab 3 keeps its current marker.
        assertEquals(2, planner.vm.getCurrentStrategyValue())
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById<View>(R.id.v_current_tag).visibility)

        planner.plans.getChildAt(0).performClick()
        // The card's click only starts the detail screen. Its intent carries the card index and
        // the names of both ends.
        val detail = AppTestSupport.nextStartedIntent()!!
        assertEquals(RenteVoDetailActivity::class.java.name, detail.component?.className)
        assertEquals(0, detail.getIntExtra("current_plan_index", -1))
        assertEquals("中心广场", detail.getStringExtra("depart_name"))
        assertEquals("西门", detail.getStringExtra("arrive_name"))
    }

    @Test
    fun routeDetailShowsStepsPathAndLiveBuses() {
        val planner = plannedToStation()
        // The second card, index 1, is the plan that changes from 2路 to 1路 at the same stop.
        planner.plans.getChildAt(1).performClick()
        val detail = AppTestSupport.followTo(RenteVoDetailActivity::class.java)!!
        val steps = detail.findViewById<RecyclerView>(R.id.rv_plan_step_list)
        assertTrue(AppTestSupport.waitFor { steps.childCount >= 2 })
        val shown = texts(steps)
        assertTrue(shown.containsAll(listOf("中心广场 公交站", "2路", "开往 朝阳", "大十字 公交站", "1路", "西宁火车站 公交站")))
        assertTrue(shown.contains("同站换乘"))
        val map = detail.findViewById<MapView>(R.id.mapView).map
        // Two screen markers are expected on the detail map.
        assertEquals(2, map.mapScreenMarkers.size)
        // Live status: the backend's line and the boarding stop's number on it (2路 the other way: stop 3).
        val vm = ViewModelProvider(detail)[RenteVoDetailViewModel::class.java]
        assertTrue(AppTestSupport.waitFor { vm.planStatusData().value?.size == 2 })
        val status = vm.planStatusData().value!!.values.first { it["realLineId"] == "2r" }
        assertEquals(3, status["stopNo"])
        // Buses run between the first and the last bus of the day.
        if (status["soltaRiaData"] != null) {
            // Matches an optional "N站后·" prefix followed by one of the two arrival states.
            assertTrue(AppTestSupport.waitFor { texts(steps).any { Regex("(\\d+站后·)?(已到站|即将到站)").matches(it) } })
        }
        // Another plan in the pager: its steps and path.
        detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_plan_list).currentItem = 0
        AppTestSupport.waitFor(500) { false }
        assertTrue(AppTestSupport.waitFor { texts(steps).contains("3路") })
    }

    @Test
    fun addressListHandsAnAddressToThePlannerAndDeletesInDeleteMode() {
        login()
        saveAddress(1, "青海省博物馆", 36.6215, 101.7545)
        saveAddress(3, "西宁动物园", 36.5985, 101.7812)
        val planner = openPlanner()
        planner.findViewById<View>(R.id.address_more).performClick()
        val list = AppTestSupport.followTo(CommonlyAddressActivity::class.java)!!
        val others = list.findViewById<RecyclerView>(R.id.rv_other)
        // Only the type-3 address is listed here; the home goes to its own slot.
        assertTrue(AppTestSupport.waitFor { others.childCount == 1 })
        AppTestSupport.waitFor(300) { false }
        assertEquals(listOf("西宁动物园", "西宁动物园 附近"), texts(others.getChildAt(0)))
        others.getChildAt(0).performClick()
        // Tapping a row in a list opened from the planner's more button finishes the list and sets
        // the planner's end.
        assertTrue(list.isFinishing)
        assertTrue(AppTestSupport.waitFor { planner.field(R.id.et_end) == "西宁动物园" })

        // The list is started again from its own intent, so it opens without the planner waiting
        // for a result.
        val again = AppTestSupport.launch(list.intent) as CommonlyAddressActivity
        val rows = again.findViewById<RecyclerView>(R.id.rv_other)
        assertTrue(AppTestSupport.waitFor { rows.childCount == 1 })
        // In delete mode the title's action reads 完成, and tapping a row deletes that address on
        // the backend, leaving only the home.
        findText(again.titleBar!!, "删除").performClick()
        assertTrue(texts(again.titleBar!!).contains("完成"))
        rows.getChildAt(0).performClick()
        assertTrue(AppTestSupport.waitFor { savedNames() == listOf("青海省博物馆") })
    }

    private fun findText(root: View, text: String): View {
        if (root is TextView && root.text == text) return root
        // A depth-first walk over the tree. runCatching swallows the exception from a subtree with
        // no match so the walk goes on, while the return inside it leaves findText with the first
        // match.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) runCatching { return findText(root.getChildAt(i), text) }
        // Reached when neither this view nor any child holds the text.
        throw NoSuchElementException(text)
    }

    @Test
    fun addingAnAddressSearchesAPlaceAndSavesIt() {
        login()
        // Opens the address list directly through the router, not from the planner.
        ARouter.getInstance().build("/bus_line_plan/addressList").navigation()
        val list = AppTestSupport.followTo(CommonlyAddressActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { texts(list.window.decorView).contains("点击设置家的地址") })
        list.findViewById<View>(R.id.tv_add).performClick()
        val edit = AppTestSupport.followTo(CommonlyAddressEditActivity::class.java)!!
        assertEquals("设置常用的地址", edit.findViewById<EditText>(R.id.et_address).hint)
        // Typing after the place history is shown, as a person does.
        assertTrue(AppTestSupport.waitFor { edit.mViewModel!!.poiListLiveData.value != null })
        edit.findViewById<EditText>(R.id.et_address).apply { requestFocus(); setText("动物园") }
        val places = edit.findViewById<RecyclerView>(R.id.history_recycler_view)
        // The typed search must narrow the list to a single place.
        assertTrue(AppTestSupport.waitFor { places.childCount == 1 })
        places.getChildAt(0).performClick()
        // Choosing the place saves it and finishes the edit screen. The backend then lists it as
        // the only address.
        assertTrue(AppTestSupport.waitFor { edit.isFinishing })
        assertEquals("已添加常用地址", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("西宁动物园"), savedNames())
    }

    @Test
    fun editingTheHomeTakesMyLocation() {
        login()
        saveAddress(1, "青海省博物馆", 36.6215, 101.7545)
        ARouter.getInstance().build("/bus_line_plan/addressList").navigation()
        val list = AppTestSupport.followTo(CommonlyAddressActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { list.findViewById<TextView>(R.id.tv_home_address).text == "青海省博物馆" })
        list.findViewById<View>(R.id.iv_home_right).performClick()
        AppTestSupport.waitFor(300) { false }
        // The edit dialog is taken as the last fragment the list holds after the pause.
        val dialog = list.supportFragmentManager.fragments.last().requireView()
        assertTrue(texts(dialog).containsAll(listOf("家", "青海省博物馆")))
        dialog.findViewById<View>(R.id.ll_address_edit).performClick()
        val edit = AppTestSupport.followTo(CommonlyAddressEditActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { edit.findViewById<EditText>(R.id.et_address).text.toString() == "青海省博物馆" })
        // Choosing the current location replaces the saved home rather than adding an address, so
        // the backend lists only 中心广场.
        edit.findViewById<View>(R.id.ll_current_location).performClick()
        assertTrue(AppTestSupport.waitFor { edit.isFinishing })
        assertEquals("已修改常用地址", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("中心广场"), savedNames())
    }

    @Test
    fun anAddressDialogOpenWhenTheScreenIsRebuiltClosesInsteadOfCrashing() {
        login()
        saveAddress(1, "青海省博物馆", 36.6215, 101.7545)
        // Built with its own controller so that recreate() can rebuild this same screen while its
        // dialog is open.
        val controller = Robolectric.buildActivity(CommonlyAddressActivity::class.java).setup()
        assertTrue(AppTestSupport.waitFor { controller.get().findViewById<TextView>(R.id.tv_home_address).text == "青海省博物馆" })
        controller.get().findViewById<View>(R.id.iv_home_right).performClick()
        AppTestSupport.waitFor(300) { false }
        controller.recreate()
        AppTestSupport.waitFor(300) { false }
        // After the rebuild, no CustomViewDialog is left among the screen's fragments.
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is CustomViewDialog })
    }

    @Test
    fun mapPickFromTheHomePaneSetsTheEnd() {
        val planner = openPlanner()
        assertTrue(AppTestSupport.waitFor { planner.field(R.id.et_start) == "中心广场" })
        // The map pick from the home pane opens the picker in end mode, with end prompts and an
        // end button.
        planner.findViewById<View>(R.id.ll_map_location).performClick()
        val picker = AppTestSupport.followTo(MapLocationPickActivity::class.java)!!
        assertTrue(texts(picker.window.decorView).containsAll(listOf("将此处设为终点：", "设为终点")))
        // My location is named first; moving before that answer is in, it could come in last.
        assertTrue(AppTestSupport.waitFor { picker.findViewById<TextView>(R.id.tv_address).text == "中心广场(公交站)" })
        picker.findViewById<MapView>(R.id.mapView).map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(36.6172, 101.7768), 16f))
        assertTrue(AppTestSupport.waitFor { picker.findViewById<TextView>(R.id.tv_address).text == "王府井百货(大十字店)" })
        picker.findViewById<View>(R.id.button).performClick()
        // The returned result alone makes the planner replan, and the new first card includes 2路.
        assertTrue(planner.nextPlans { returnResult(picker, planner) }.contains("2路"))
        assertEquals("王府井百货(大十字店)", planner.field(R.id.et_end))
    }
}
