/*
 * Drives the mini-app plugin through the H5 bridge the way a page's script would, and collects
 * every callback answer in one list so each test can count and read them. Before each test the
 * plugin registers itself and a bare Activity is built to act as the page. A test calls an action,
 * acts on whatever the plugin started (the login screen, a share chooser, the pay entry), then
 * polls until the answer list grows. So each test runs call, act, wait, assert in that order.
 */
package com.fenvolin.jalrodexBus.plugins

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5Bridge
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.nextStartedIntent
import com.fenvolin.xining.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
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
import org.robolectric.shadows.ShadowToast

/** The mini-app plugin as the Nebula container uses it: registered by the host, called by a page's script. */
@RunWith(RobolectricTestRunner::class)
class H5MiniAppPluginTest {

    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /**
     * Answers can arrive after the user acts on another screen, so tests poll its size with
     * waitFor instead of reading it right after a call.
     */
    private val answers = ArrayList<JSONObject>()
    private lateinit var page: Activity

    @Before
    fun openPage() {
        // Registration comes before the page exists, so the bridge can route actions from the
        // first call.
        H5MiniAppPlugin.injectItself()
        page = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Returns the bridge's boolean: true when a plugin takes the action, false when none does.
     * Each callback answer is appended here in the order it arrives.
     */
    private fun call(action: String, param: JSONObject = JSONObject()) = H5Bridge.sendToNative(page, action, param) { answers.add(it) }

    @Test
    fun loginDataOpensLoginWhileLoggedOutAndAnswersThePageWhenItCloses() {
        assertTrue(call("userLoginData"))
        // While logged out, the login data is held back: nothing is answered until the login
        // screen closes.
        assertTrue(answers.isEmpty())
        // Closed without a login (a back press ends in the screen's finish; Robolectric's skips it).
        UserCenterSupport.open(LoginActivity::class.java).finish()
        assertTrue(AppTestSupport.waitFor { answers.size == 1 })
        // Closing the login screen without logging in still answers, with an empty token and an
        // empty phone.
        assertEquals(listOf("", ""), listOf(answers[0].getString("token"), answers[0].getString("telephone")))

        assertTrue(call("userLoginData"))
        val phone = UserCenterSupport.logIn(login = UserCenterSupport.waitForCaptcha(UserCenterSupport.open(LoginActivity::class.java)))
        assertTrue(AppTestSupport.waitFor { answers.size == 2 })
        assertTrue(call("userLoginData"))
        // drop(1) skips the logged-out answer, so the answer that followed the login and the one
        // given while logged in must both carry the new account.
        for (user in answers.drop(1)) {
            assertEquals(phone, user.getString("telephone"))
            assertEquals(UserInfoManager.getLoginToken(), user.getString("token"))
            assertEquals("base", user.getString("appType"))
        }
    }

    @Test
    fun shareAlertOpensTheShareSheetWithTheLink() {
        val param = JSONObject().fluentPut("shareUrl", "https://h.example/event.html")
            .fluentPut("shareTitle", "活动").fluentPut("shareSubtitle", "来看看")
        assertTrue(call("showShareAlert", param))
        val chooser = nextStartedIntent()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("活动", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("来看看 https://h.example/event.html", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        // Sharing shows only a toast; the page gets no callback.
        assertTrue(answers.isEmpty())
    }

    @Test
    fun aWeChatPayAfterACancelledOneAlsoAnswersThePage() {
        // A package entry under this name makes the package manager report the app as installed
        // before the pay call is made.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // Baseline taken from the static request list, which may still hold requests from earlier
        // tests.
        val sent = WXAPIFactory.sentRequests.size
        // Error code -2 is sent first and 0 second. The distinct prepay ids P0 and P1 make each
        // pass a separate request.
        for ((i, answer) in listOf(-2, 0).withIndex()) {
            assertTrue(call("payAction", JSONObject().fluentPut("channelId", "3").fluentPut("prepayid", "P$i")))
            // Each pass adds exactly one request: sent+1 after the first pass and sent+2 after the
            // second.
            assertEquals(sent + i + 1, WXAPIFactory.sentRequests.size)
            // WeChat starts the app's pay entry with its answer.
            AppTestSupport.launch(Intent(page, WXPayEntryActivity::class.java).putExtra("wx_err_code", answer))
            assertTrue(AppTestSupport.waitFor { answers.size == i + 1 })
        }
        // Traced pairwise: the -2 pass answers 4000 and the 0 pass answers 9000. The second pay is
        // answered even though the one before it was cancelled.
        assertEquals(listOf("4000", "9000"), answers.map { it.getString("payStatus") })
        assertEquals(listOf("3", "3"), answers.map { it.getString("channelId") })
    }

    @Test
    fun anActionNoPluginTakesIsAnsweredWithAnError() {
        assertFalse(call("getLocation"))
        // Even an action that no plugin takes gets one answer, carrying error 1.
        assertEquals(1, answers.single().getIntValue("error"))
    }
}
