/*
 * Checks the older shared layer through its own entry points. CommonServices requests go to the
 * test server, and their outcome is collected by a small listener. A forced expired session must
 * close screens, post a logout event and clear the stored login state. The Flutter page's method
 * channel must answer with the common request body and close on exit.
 */
package com.fenvolin.common

import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.ClientEvent
import com.fenvolin.common.model.LoginAccount
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.net.JalrodexResponseListener
import com.fenvolin.common.net.bean.CommonAdModel
import com.fenvolin.common.net.commonnet.CommonServices
import com.fenvolin.common.ui.BaseActivity
import com.fenvolin.common.ui.MyFlutterActivity
import com.fenvolin.common.util.WbusPreferences
import com.fenvolin.xining.AppTestSupport
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The older versions' shared layer: its network client, session rule and Flutter bridge. */
@RunWith(RobolectricTestRunner::class)
class LegacyLayerTest {
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * Stores whichever outcome arrives and sets done in both cases, so waitFor can poll one flag.
     * A response that never comes leaves done false.
     */
    private class Result<T> : JalrodexResponseListener<T>() {
        var data: T? = null
        var error: String? = null
        var done = false
        override fun onSuccess(response: T) { data = response; done = true }
        override fun onError(t: Throwable, msg: String?) { error = msg; done = true }
    }

    @Test
    fun legacyClientReadsTheEnvelopeFromTheServer() {
        val result = Result<List<CommonAdModel>>()
        CommonServices.getInstance().getCommonBanner("MODE43", result)
        assertTrue(AppTestSupport.waitFor { result.done })
        // Fails on a null body as well as on wrong titles.
        assertEquals(listOf("冬季线路运营时间调整"), result.data!!.map { it.title })
    }

    @Test
    fun expiredSessionLogsTheOlderLayerOut() {
        // A live screen is needed so the test can see the layer close it.
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val prefs = WbusPreferences.getInstance()
        // Logs in with the token "expired", which the assertions below expect the server to answer
        // as an expired session.
        UserInfoManager.login(LoginInfo().apply {
            loginToken = "expired"
            loginAccount = LoginAccount().apply { loginAccountId = "100001"; loginName = "13900000000" }
        })
        val events = ArrayList<ClientEvent>()
        val subscriber = object {
            @Subscribe
            fun on(event: ClientEvent) { events.add(event) }
        }
        // The subscriber is registered before the request and released in finally, so a failed
        // assertion does not leave it on the shared bus for later tests.
        EventBus.getDefault().register(subscriber)
        try {
            val result = Result<Boolean>()
            CommonServices.getInstance().sendScore(result)
            // The older layer closes the screens for its expired answer, then posts the logout.
            assertTrue(AppTestSupport.waitFor { screen.isFinishing })
            // events.last() also fails the test if no event was posted at all.
            assertEquals("user_log_out", events.last().type)
            assertFalse(prefs.loginState)
            // An expired answer reaches neither onSuccess nor onError.
            assertFalse(result.done)
        } finally {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun flutterPageGetsTheCommonRequestBody() {
        val page = Robolectric.buildActivity(MyFlutterActivity::class.java).setup().get()
        var answer: Any? = null
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() { answer = "notImplemented" }
        }
        page.flutterEngine.dartExecutor.binaryMessenger.send("MethodChannelPlugin", MethodCall("getCommonRequestBody", null), reply)
        // The reply is read right after send, so it must have arrived synchronously. The cast
        // fails if the channel answered notImplemented or nothing.
        val body = answer as Map<*, *>
        assertEquals("YOUR_APP_ID", body["jalrodexAppId"])
        assertEquals("1", body["deviceType"])
        // Sent on the same channel, exitFlutter must finish the page at once.
        page.flutterEngine.dartExecutor.binaryMessenger.send("MethodChannelPlugin", MethodCall("exitFlutter", null), reply)
        assertTrue(page.isFinishing)
    }
}
