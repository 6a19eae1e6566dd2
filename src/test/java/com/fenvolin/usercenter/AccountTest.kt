/*
 * Robolectric tests for the user center's timed buttons and its about page. Before each test the
 * Rx computation scheduler is replaced by a TestScheduler, so a countdown moves only when a test
 * calls tick or triggerActions, and after each test the plugins are reset. tick advances the
 * virtual clock, then gives the main thread 100 ms to redraw. The about test checks the version
 * label and the web-page routes its links start.
 */
package com.fenvolin.usercenter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.usercenter.ui.activity.AboutActivity
import com.fenvolin.usercenter.ui.activity.UnRegisterActivity
import com.fenvolin.webview.WebViewActivity
import com.fenvolin.xining.AppTestSupport
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Countdowns, account deletion and the about page. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /** The countdowns' clock, moved by the tests. */
    private val clock = TestScheduler()

    /**
     * Installed before any screen opens, so the countdown's timer is created on the test clock.
     */
    @Before
    fun stopTheCountdownClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    /**
     * Restores the default schedulers so no later test runs on a frozen clock.
     */
    @After
    fun releaseTheClock() = RxJavaPlugins.reset()

    private fun tick(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        AppTestSupport.waitFor(100) { false }
    }

    @Test
    fun theCodeButtonCountsDownSixtySecondsThenOffersANewCode() {
        val login = UserCenterSupport.openLogin()
        UserCenterSupport.requestCode(login, UserCenterSupport.newPhone())
        val button = login.findViewById<Button>(R.id.bt_verify_code)
        // Inside the wait, triggerActions runs whatever is due at virtual time zero until the
        // label shows 60s.
        assertTrue(AppTestSupport.waitFor { clock.triggerActions(); button.text == "60s后重新获取" })
        // 60 − 58 leaves 2 seconds on the label, and the button stays disabled meanwhile.
        tick(58)
        assertEquals("2s后重新获取", button.text)
        assertFalse(button.isEnabled)
        // One more second, 59 in all, ends the countdown and re-enables the button.
        tick(1)
        assertEquals("获取验证码", button.text)
        assertTrue(button.isEnabled)
    }

    @Test
    fun deleteAccountWaitsTwentySecondsThenDeletesItOnTheServer() {
        val phone = UserCenterSupport.logIn()
        ARouter.getInstance().build("/user_center/deleteAccount").navigation()
        val screen = UserCenterSupport.open(UnRegisterActivity::class.java)
        val button = screen.findViewById<TextView>(R.id.tv_unregister)
        clock.triggerActions()
        assertTrue(AppTestSupport.waitFor { button.text == "确认注销（20s）" })
        assertFalse(button.isEnabled)
        // 19 virtual seconds after the 20s label the button is enabled with its plain text.
        tick(19)
        assertEquals("确认注销", button.text)
        assertTrue(button.isEnabled)

        button.performClick()
        // Answered through SettingTest's helper; the account must then be gone from the server,
        // CLOSE_UNREGISTER must carry true and the user be logged out.
        SettingTest.confirm(screen)
        assertTrue(AppTestSupport.waitFor { screen.isFinishing })
        assertNull(AppTestSupport.server.users().userByPhone(phone))
        assertTrue(AppTestSupport.waitFor { LiveDataBus.getInstance().with("CLOSE_UNREGISTER", Boolean::class.java).value == true })
        assertFalse(UserInfoManager.isLogin())
    }

    @Test
    fun aboutShowsTheVersionAndOpensItsLinksAsWebPages() {
        ARouter.getInstance().build("/user_center/AboutActivity").navigation()
        val about = UserCenterSupport.open(AboutActivity::class.java)
        assertEquals("3.1.7", about.findViewById<TextView>(R.id.tv_version).text.toString())

        about.findViewById<View>(R.id.ll_user_link).performClick()
        val page = AppTestSupport.nextStartedIntent()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // Web pages are opened through a serialized params map holding the URL and the title.
        val params = page.getSerializableExtra("route_params_map") as Map<*, *>
        assertEquals(AppConfig.USER_PROTOCOL, params["web_view_url"])
        assertEquals("用户使用协议", params["web_view_title"])
        about.findViewById<View>(R.id.ll_version_link).performClick()
        val version = AppTestSupport.nextStartedIntent()!!.getSerializableExtra("route_params_map") as Map<*, *>
        // The version page's URL carries 3.1.7 as its version query.
        assertEquals("https://bus.example/3296B34AC79F5010/version.html?version=3.1.7", version["web_view_url"])
    }
}
