package com.fenvolin.home

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.bus.homemodule.fragment.JalrodexNearByNewFragment
import com.fenvolin.xining.AppTestSupport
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

/** The oldest version's bus query screens: its nearby list, search, destination search and line detail. */
@RunWith(RobolectricTestRunner::class)
class OlderQueryTest {

    @get:Rule
    val app = AppTestSupport.rule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantLocation() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).flatMap { AppTestSupport.visibleTexts(list.getChildAt(it)) }
    }

    @Test
    fun theNearbyListShowsTheStationsAroundTheLocationNearestFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, JalrodexNearByNewFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_nearby)
        assertTrue(AppTestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        val rows = rowTexts(list)
        assertEquals(listOf("中心广场", "0m", "2路  3路"), rows.take(3))
        assertEquals("南大街", rows[3])
    }
}
