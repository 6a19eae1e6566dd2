package com.zt.paymodule.activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.code.CodeTestSupport.login
import com.fenvolin.code.CodeTestSupport.texts
import com.fenvolin.xining.AppTestSupport
import com.zt.paymodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The oldest version's pay screens (wallet, withdrawal, recharge, coupons, web page, WeChat's answer). */
@RunWith(RobolectricTestRunner::class)
class PayModuleTest {
    @get:Rule
    val app = AppTestSupport.rule()

    private val server get() = AppTestSupport.server

    private fun caller() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun <T : Activity> started(cls: Class<T>): T = cls.cast(AppTestSupport.launch(AppTestSupport.nextStartedIntent()!!))!!

    @Test
    fun theCouponListShowsTheCouponsTheServerGaveTheUser() {
        val id = login()
        TakeBusCouponListActivity.start(caller())
        val none = started(TakeBusCouponListActivity::class.java)
        assertTrue(AppTestSupport.waitFor { !none.loadingDialog.isShowing })
        assertEquals(0, none.findViewById<RecyclerView>(R.id.rv_coupon_list).adapter!!.itemCount)
        server.coupons().give(id, "乘车立减券", "3", 1.0)
        TakeBusCouponListActivity.start(none)
        val one = started(TakeBusCouponListActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(one).contains("乘车立减券") && texts(one).contains("¥1.0") })
    }
}
