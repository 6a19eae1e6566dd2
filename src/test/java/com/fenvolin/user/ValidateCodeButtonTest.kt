/*
 * Robolectric tests for ValidateCodeButtonInMe on its own, hosted in a bare activity: a touch
 * carrying a phone and the register operation asks the server for an SMS code, and the outcome is
 * read from the toast, the code the server stored and the button's text. UserCenterSupport's rule
 * runs alongside the app rule.
 */
package com.fenvolin.user

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.fenvolin.user.widget.ValidateCodeButtonInMe
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ValidateCodeButtonTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /** The button as a registration form holds it, touched once. */
    private fun touchFor(phone: String): ValidateCodeButtonInMe {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Created in code with no attribute set and made the screen's only view.
        val button = ValidateCodeButtonInMe(screen, null)
        screen.setContentView(button)
        // Both fields are set before the touch, which reads them.
        button.phone = phone
        button.operation = "register"
        val now = SystemClock.uptimeMillis()
        // Only an ACTION_DOWN is delivered, straight to onTouchEvent; that alone starts the
        // request.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        return button
    }

    @Test
    fun aFreeNumberGetsItsCodeAndTheButtonCountsDown() {
        val phone = UserCenterSupport.newPhone()
        val button = touchFor(phone)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "短信已发送，请注意查收！" })
        assertNotNull(AppTestSupport.server.users().smsCode(phone))
        // Right after the send the countdown shows its full 60 seconds.
        assertEquals("60秒后重试", button.text.toString())
    }

    @Test
    fun aRegisteredNumberIsToldSoAndGetsNoCode() {
        val phone = UserCenterSupport.logIn()
        touchFor(phone)
        // logIn leaves the number registered, so the server refuses it and stores no code.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已注册" })
        assertNull(AppTestSupport.server.users().smsCode(phone))
    }
}
