package com.fenvolin.pay

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.fenvolin.code.CodeTestSupport
import com.fenvolin.code.ui.activity.BalanceRechargeActivity
import com.fenvolin.common.util.SharePrefUtil
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import com.fenvolin.xiningAndroid0971.ui.MainActivity
import com.zt.paymodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Version 2's ride tab: the self-issued card page, its code and its panels. */
@RunWith(RobolectricTestRunner::class)
class RideCardPageTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /** Version 2's main screen, opened on its ride tab as the app's take-bus entries open it. */
    private fun rideTab(): View {
        SharePrefUtil.setOldVersion(246)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("navigate_tab_name", "tab_take_bus")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        return main.supportFragmentManager.fragments.first { it is SelfGenCardTakeBusNewFragment }.requireView()
    }

    private fun texts(page: View) = AppTestSupport.visibleTexts(page)

    @Test
    fun loggedInWithBalanceTheCardShowsItsBalanceAndTheRidingCodeAsQr() {
        val id = CodeTestSupport.login(balance = "20.00")
        val page = rideTab()
        val qr = page.findViewById<ImageView>(R.id.iv_qrcode)
        assertTrue(waitFor(30_000) { qr.isShown && qr.drawable != null })
        // 02 | account id | seconds | check, in hex: the code the vendor SDK rose for this account
        val text = String(CodeTestSupport.decodeQr(qr), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("02" + id.toByteArray().joinToString("") { "%02X".format(it) }))
        assertTrue(texts(page).contains("余额 20.00元"))
    }

    @Test
    fun withoutBalanceTheCardAsksForARechargeThatOpensTheRechargeScreen() {
        CodeTestSupport.login()
        val page = rideTab()
        assertTrue(waitFor(30_000) { texts(page).contains("余额不足，请充值") })
        while (AppTestSupport.nextStartedIntent() != null) Unit
        page.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(BalanceRechargeActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun loggedOutTheCardAsksToLogIn() {
        val page = rideTab()
        assertTrue(waitFor { texts(page).contains("您还未登录") })
        page.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(LoginActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }
}
