/*
 * Exercises the ride-code tab end to end on Robolectric. CodeTestSupport logs a user in against
 * the test server with a chosen account state and opens the tab. The tests then read the panel
 * texts, decode the QR bytes and check which screen each button starts. Started screens are read
 * from AppTestSupport's queue of started intents, so tests drain it before a click whose intent
 * they check.
 */
package com.fenvolin.code

import android.widget.ImageView
import com.fenvolin.code.CodeTestSupport.codePage
import com.fenvolin.code.CodeTestSupport.login
import com.fenvolin.code.CodeTestSupport.openCodeTab
import com.fenvolin.code.CodeTestSupport.texts
import com.fenvolin.code.CodeTestSupport.visible
import com.fenvolin.code.ui.activity.BalanceRechargeActivity
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.code.ui.activity.BalanceRefundResultActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.ui.activity.NewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import stubs.server.RideCodeEndpoints
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2: the ride QR code tab, its panels, banner and activity row. */
@RunWith(RobolectricTestRunner::class)
class RideCodeTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @Test
    fun loggedOutTabAsksToLogInAndLoggedInTabShowsTheRidingCodeAsQr() {
        UserInfoManager.logout()
        val main = openCodeTab()
        assertTrue(AppTestSupport.waitFor { texts(main).contains("您还未登录") })
        // On the logged-out panel, the retry button leads to the login screen.
        main.findViewById<android.view.View>(R.id.btn_retry).performClick()
        assertEquals(com.fenvolin.usercenter.ui.activity.LoginActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)

        // The login screen covers the tab, as on a phone: the tab hears of the login once it shows
        // again, after the login has opened the account its code and card number need.
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnStop(main)
        // A balance is given because an account left at its default shows the recharge panel
        // instead of a code, as the first case of resultCodesShowTheirPanelsWithTheirAction
        // checks.
        val id = login(balance = "20.00")
        instrumentation.callActivityOnRestart(main)
        instrumentation.callActivityOnStart(main)
        instrumentation.callActivityOnResume(main)
        val qr = main.findViewById<ImageView>(R.id.iv_qrcode)
        assertTrue(AppTestSupport.waitFor(30_000) { visible(main, R.id.iv_qrcode) && qr.drawable != null })
        val bytes = CodeTestSupport.decodeQr(qr)
        // 02 | account id | seconds | check: the code the vendor SDK rose for this account now
        assertEquals(2, bytes[0].toInt())
        assertEquals(id, String(bytes, 1, id.length, Charsets.US_ASCII))
        // The four bytes after the id are read big-endian and unsigned: for example, 00 00 01 02
        // gives 1 * 256 + 2 = 258. The mask keeps bytes above 0x7F from turning negative.
        val seconds = bytes.copyOfRange(id.length + 1, id.length + 5).fold(0L) { acc, b -> acc * 256 + (b.toInt() and 0xFF) }
        // The code's time may be up to 120 seconds either side of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - seconds) < 120)
        // The card number comes with the account info, a request of its own.
        assertTrue(AppTestSupport.waitFor { texts(main).any { it.startsWith("NO.8630") } })
    }

    @Test
    fun codePageShowsTheBannerAndTheRideActivityRowThatOpensItsLink() {
        login(balance = "5.00")
        val main = openCodeTab()
        assertTrue(AppTestSupport.waitFor { visible(main, R.id.ll_ride_activity) })
        assertTrue(visible(codePage(main), R.id.banner))
        assertTrue(texts(main).contains("扫码乘车首单立减1元"))
        // Drains the intents started while the app opened, so the next one read is the click's.
        while (AppTestSupport.nextStartedIntent() != null) Unit
        main.findViewById<android.view.View>(R.id.ll_ride_activity).performClick()
        assertEquals(NewsActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    /** Each account state the SDK reports shows its panel, whose one button leads on. */
    @Test
    fun resultCodesShowTheirPanelsWithTheirAction() {
        // Each case is an account set-up, the panel title it should show, and the screen its
        // button opens, or null where no screen is checked.
        val cases: List<Triple<(RideCodeEndpoints.Account) -> Unit, String, String?>> = listOf(
            Triple({ _ -> }, "余额不足，请充值", BalanceRechargeActivity::class.java.name),
            Triple({ it.paymentStat = "2" }, "余额提现审核中", BalanceRefundResultActivity::class.java.name),
            Triple({ it.accountStat = "2" }, "账户已冻结", null),
            Triple({ _ -> AppTestSupport.server.answerError("/app/v2/qrcode/user/selfAuth", "50000", "服务繁忙") }, "乘车码生成失败", null),
        )
        for ((state, title, opens) in cases) {
            // Clears forced errors left from a previous case, so only the selfAuth case fails that
            // request.
            AppTestSupport.server.clearErrors()
            // Every case logs in a fresh phone, so account states never carry over between cases.
            login(setUp = state)
            val main = openCodeTab()
            // The code is raised through several requests (keys, account, signature) after the app starts.
            assertTrue(title, AppTestSupport.waitFor(30_000) { texts(main).contains(title) })
            while (AppTestSupport.nextStartedIntent() != null) Unit
            main.findViewById<android.view.View>(R.id.btn_retry).performClick()
            // A null target skips the check, so those cases only tap the button.
            if (opens != null) assertEquals(opens, AppTestSupport.nextStartedIntent()?.component?.className)
        }
    }
}
