/*
 * Drives the mock-location screens end to end and checks that a chosen place replaces the located
 * position held by LocationManager. openMockLocation goes through settings and ten taps on the
 * location row to reach ChangeLocationActivity. One test picks a place through the keyword search
 * screen, the other moves the map, and both read the result back through located(). The two rules
 * run around every test, and realLocationAgain resets LocationManager's static fields afterwards,
 * because they outlive a test.
 */
package com.fenvolin.usercenter

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.model.LocationInfo
import com.fenvolin.usercenter.ui.activity.ChangeLocationActivity
import com.fenvolin.usercenter.ui.activity.MockSearchPoiActivity
import com.fenvolin.usercenter.ui.activity.SettingActivity
import com.fenvolin.xining.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MockLocationTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    @After
    fun realLocationAgain() {
        // LocationManager's fields are process-wide, so without this reset the next test would
        // start out seeing this test's chosen place.
        LocationManager.useSettingLocation = false
        LocationManager.mLocationInfo = null
        LocationManager.mLatitude = 0.0
        LocationManager.mLongitude = 0.0
    }

    /** Settings, then ten quick taps on the version row. */
    private fun openMockLocation(): ChangeLocationActivity {
        // The router only records a start request; UserCenterSupport.open then takes that intent
        // and creates the activity, so every navigation here is followed by an open of the
        // expected class.
        ARouter.getInstance().build("/user_center/setting").navigation()
        val setting = UserCenterSupport.open(SettingActivity::class.java)
        // Only the tenth tap asks for ChangeLocationActivity, as SettingTest checks with nine taps
        // first, so all ten are needed before open can find its intent.
        repeat(10) { setting.findViewById<View>(R.id.ll_change_location).performClick() }
        return UserCenterSupport.open(ChangeLocationActivity::class.java)
    }

    /** What a screen that locates is told. */
    private fun located(): LocationInfo? {
        var info: LocationInfo? = null
        // The function returns info right after startLocation, so only a success callback that
        // runs before startLocation returns is captured; otherwise the result is null and the
        // caller's !! fails the test.
        LocationManager.getInstance()!!.startLocation { locationSuccess { info = it } }
        return info
    }

    @Test
    fun aPlaceFoundByKeywordBecomesTheLocation() {
        val change = openMockLocation()
        val options = ArrayList<View>()
        // findViewsWithText collects every matching view in the title bar, and single() fails the
        // test unless exactly one matches.
        change.titleBar!!.findViewsWithText(options, "搜索", View.FIND_VIEWS_WITH_TEXT)
        options.single().performClick()
        // Tapping the option closes the change screen and asks for MockSearchPoiActivity, whose
        // intent the next open picks up.
        assertTrue(change.isFinishing)
        val screen = UserCenterSupport.open(MockSearchPoiActivity::class.java)
        screen.findViewById<EditText>(R.id.et_search).setText("博物馆")
        val list = screen.findViewById<RecyclerView>(R.id.rv_search_poi)
        // Results come back from the server asynchronously, so the list is polled for up to the
        // default 10 s before its first row is read.
        assertTrue(AppTestSupport.waitFor { list.childCount > 0 })
        assertEquals("青海省博物馆", list.getChildAt(0).findViewById<TextView>(R.id.simple_address).text.toString())
        assertEquals("西关大街58号", list.getChildAt(0).findViewById<TextView>(R.id.detail_address).text.toString())
        list.getChildAt(0).performClick()

        assertTrue(screen.isFinishing)
        // The name and latitude come from the LocationInfo handed to a locating caller, while the
        // longitude is read from LocationManager's own field, so both places must hold the picked
        // point.
        val info = located()!!
        assertEquals("青海省博物馆", info.positionName)
        assertEquals(36.6215, info.latitude, 1e-6)
        assertEquals(101.7545, LocationManager.mLongitude, 1e-6)
    }

    @Test
    fun thePlaceAtTheMapsCentreBecomesTheLocation() {
        val change = openMockLocation()
        // First the place at the map's starting point, then the one where the map is moved to.
        assertTrue(AppTestSupport.waitFor { change.findViewById<TextView>(R.id.simple_address).text.isNotEmpty() })
        // Moving the camera makes the screen look up the place at the new centre; the wait below
        // polls until the address line shows that name.
        change.findViewById<MapView>(R.id.mapView).map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(36.7236, 101.7489), 16f))
        val button = change.findViewById<Button>(R.id.button)
        assertTrue(AppTestSupport.waitFor { change.findViewById<TextView>(R.id.simple_address).text == "青海大学" })
        assertEquals("设为当前位置", button.text.toString())
        button.performClick()

        assertTrue(change.isFinishing)
        // The button closed the screen, and the place at the map's centre must now be what
        // locating returns, city code included.
        val info = located()!!
        assertEquals("青海大学", info.aoiName)
        assertEquals("0971", info.cityCode)
        assertEquals(36.7235, LocationManager.mLatitude, 1e-6)
    }
}
