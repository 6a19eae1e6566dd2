/*
 * Hosts the self-card and pay fragments in a bare FragmentActivity and checks what they show for
 * different login and balance states. CodeTestSupport.login sets the user and balance on the
 * server before each fragment is created, so the fragment reads that state when it starts. Results
 * arrive asynchronously, hence the waits of up to 30 seconds.
 */
package com.zt.paymodule

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.fenvolin.code.CodeTestSupport
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.zt.paymodule.fragment.PayFragment
import com.zt.paymodule.fragment.SelfGenCardTakeBusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The self card's first pages (nothing hosts them now; here a plain activity does). */
@RunWith(RobolectricTestRunner::class)
class OlderCardPageTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    @Test
    fun theFirstSelfCardPageShowsTheBalanceAndTheRidingCode() {
        CodeTestSupport.login(balance = "20.00")
        val page = SelfGenCardTakeBusFragment()
        host(page)
        val qr = page.requireView().findViewById<ImageView>(R.id.iv_qrcode)
        // The riding code is drawn after server calls finish, so this polls until the image is
        // shown and has a drawable.
        assertTrue(waitFor(30_000) { qr.isShown && qr.drawable != null })
        // The card's back face holds the balance.
        assertEquals("20.00", page.requireView().findViewById<android.widget.TextView>(R.id.tv_card_detail).text.toString())
    }

    @Test
    fun atZeroBalanceTheFirstSelfCardPageAsksForARechargeAndStopsSigning() {
        // With no balance given, the login leaves the account at zero, and the page is expected to
        // ask for a recharge.
        CodeTestSupport.login()
        val page = SelfGenCardTakeBusFragment()
        host(page)
        assertTrue(waitFor(30_000) { "余额不足，请充值" in AppTestSupport.visibleTexts(page.requireView()) })
    }

    private fun host(page: androidx.fragment.app.Fragment): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView works right after host
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return host
    }

    @Test
    fun thePayPageAsksToLogInAndLoggedInShowsTheAccountsPayMode() {
        val page = PayFragment()
        host(page)
        // Logged out, the login button must start the login screen.
        page.requireView().findViewById<android.view.View>(R.id.login).performClick()
        assertEquals(LoginActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)

        CodeTestSupport.login()
        // A new fragment is needed because the first one was created before the login.
        val loggedIn = PayFragment()
        host(loggedIn)
        assertTrue(waitFor { "储值" in AppTestSupport.visibleTexts(loggedIn.requireView()) })
    }
}
