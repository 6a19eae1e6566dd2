/*
 * Checks the ride tab of MainActivity. rideTab stores 246 through SharePrefUtil.setOldVersion,
 * opens MainActivity with the take-bus tab extra and returns the SelfGenCardTakeBusNewFragment's
 * view. showsCodeOf decodes the page's QR code and checks that it starts with 02 and the account
 * id's bytes in hex, so a test knows the code is for the logged-in account. The tests cover a
 * login with balance, no balance with a failed and then a paid recharge, a logout followed by
 * another login, and never logging in. Activity results are passed back into MainActivity by hand.
 */
package com.fenvolin.pay

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.code.CodeTestSupport
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.util.SharePrefUtil
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import com.fenvolin.xiningAndroid0971.ui.MainActivity
import com.zt.paymodule.R
import com.zt.paymodule.activity.RechargeActivity
import com.zt.paymodule.activity.RechargeResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Version 2's ride tab: the self-issued card page, its code and its panels. */
@RunWith(RobolectricTestRunner::class)
class RideCardPageTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /**
     * Kept so tests can pause, restart and feed results to the same MainActivity after rideTab.
     */
    private lateinit var main: ActivityController<MainActivity>

    /** Version 2's main screen, opened on its ride tab as the app's take-bus entries open it. */
    private fun rideTab(): View {
        SharePrefUtil.setOldVersion(246)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("navigate_tab_name", "tab_take_bus")
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // first throws unless the take-bus fragment was added, and requireView throws if it has no
        // view yet.
        return main.get().supportFragmentManager.fragments.first { it is SelfGenCardTakeBusNewFragment }.requireView()
    }

    /** The card's code was risen for this account (02 | account id in hex | ...). */
    private fun showsCodeOf(page: View, id: String): Boolean {
        val qr = page.findViewById<ImageView>(R.id.iv_qrcode)
        return qr.isShown && qr.drawable != null &&
            String(CodeTestSupport.decodeQr(qr), Charsets.ISO_8859_1).startsWith("02" + id.toByteArray().joinToString("") { "%02X".format(it) })
    }

    private fun texts(page: View) = AppTestSupport.visibleTexts(page)

    @Test
    fun loggedInWithBalanceTheCardShowsItsBalanceAndTheRidingCodeAsQr() {
        val id = CodeTestSupport.login(balance = "20.00")
        val page = rideTab()
        // 02 | account id | seconds | check, in hex: the code the vendor SDK rose for this account
        assertTrue(waitFor(30_000) { showsCodeOf(page, id) })
        assertTrue(texts(page).contains("余额 20.00元"))
    }

    @Test
    fun withoutBalanceTheCardAsksForARechargeAndShowsTheCodeWhenThePaidOneComesBack() {
        val id = CodeTestSupport.login()
        val page = rideTab()
        assertTrue(waitFor(30_000) { texts(page).contains("余额不足，请充值") })
        // Drains the intents started while the page loaded, so the next nextStartedIntent is the
        // one btn_retry starts.
        while (AppTestSupport.nextStartedIntent() != null) Unit
        // The first pass fails payment and the second pays, and the same page must recover after
        // both.
        for (paid in listOf(false, true)) {
            page.findViewById<View>(R.id.btn_retry).performClick()
            val request = AppTestSupport.nextStartedIntent()!!
            val recharge = AppTestSupport.launch(request) as RechargeActivity
            assertTrue(waitFor { recharge.findViewById<RecyclerView>(R.id.rv_pay_way).adapter!!.itemCount == 3 })
            // Picks the grid's second amount cell, which the paid pass then shows as a balance of
            // 20.00元.
            recharge.findViewById<GridView>(R.id.custombus_gridlist).performItemClick(null, 1, 1)
            if (paid) AppTestSupport.server.rideCode().payNextOrder()
            recharge.findViewById<View>(R.id.start).performClick()
            if (paid) {
                val result = AppTestSupport.followTo(RechargeResultActivity::class.java)!!
                result.findViewById<View>(R.id.titleRightText).performClick()
                // Results are handed back by hand: the result screen's result goes to
                // RechargeActivity here, and RechargeActivity's goes to MainActivity below.
                shadowOf(recharge).receiveResult(result.intent, shadowOf(result).resultCode, null)
            } else {
                assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" })
                recharge.finish()
            }
            shadowOf(main.get()).receiveResult(request, shadowOf(recharge).resultCode, null)
            assertTrue(waitFor(30_000) {
                if (paid) showsCodeOf(page, id) && texts(page).contains("余额 20.00元")
                else texts(page).containsAll(listOf("余额 0.00元", "余额不足，请充值"))
            })
        }
    }

    @Test
    fun afterALogoutTheCardAsksToLogInAndTheNextUserSeesTheirOwnCard() {
        var id = CodeTestSupport.login(balance = "20.00")
        val page = rideTab()
        // Two rounds, each logging the current user out and a new one in with this balance; the
        // card must follow each change.
        for (balance in listOf("5.00", "8.00")) {
            assertTrue(waitFor(30_000) { showsCodeOf(page, id) })
            // Settings (over the main screen) logs the user out.
            main.pause().stop()
            UserInfoManager.logout()
            main.restart().resume()
            // No balance or NO. line from the previous user may remain.
            assertTrue(waitFor { texts(page).containsAll(listOf("您还未登录", "立即登录")) && texts(page).none { it.startsWith("余额") || it.startsWith("NO.") } })
            while (AppTestSupport.nextStartedIntent() != null) Unit
            page.findViewById<View>(R.id.btn_retry).performClick()
            // The login screen is started for a result, and its requestCode is reused below.
            val request = shadowOf(main.get()).nextStartedActivityForResult
            // The next user logs in on the login screen the card opened.
            id = CodeTestSupport.login(balance)
            // Result code 0 is handed back by hand, and the page must still show the new user's
            // code and balance.
            shadowOf(main.get()).callOnActivityResult(request.requestCode, 0, null)
            assertTrue(waitFor(30_000) { showsCodeOf(page, id) && texts(page).contains("余额 ${balance}元") })
        }
    }

    @Test
    fun loggedOutTheCardAsksToLogIn() {
        val page = rideTab()
        assertTrue(waitFor { texts(page).contains("您还未登录") })
        page.findViewById<View>(R.id.btn_retry).performClick()
        // Never logged in, so btn_retry opens LoginActivity.
        assertEquals(LoginActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }
}
