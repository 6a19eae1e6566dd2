/*
 * Robolectric tests for logging in: by SMS code after a link that needs a login, the rules that
 * enable the send button, a wrong captcha, a wrong SMS code, and WeChat's answer handed to
 * WXEntryActivity. Codes and captchas are read from the server AppTestSupport holds, so a test can
 * type the right value or build a wrong one; the login is checked through UserInfoManager and the
 * LOGIN_SUCCESS channel of LiveDataBus.
 */
package com.fenvolin.usercenter

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /**
     * A getter, so each use reads the server AppTestSupport holds at that moment.
     */
    private val server get() = AppTestSupport.server

    @Test
    fun aLoginGatedLinkLogsANewUserInWithTheSmsCode() {
        // A link that needs the login opens the login screen while logged out.
        SchemeManager.startCommonJump("xining://start/app/news", isNeedLogin = true)
        val login = UserCenterSupport.waitForCaptcha(UserCenterSupport.open(LoginActivity::class.java))
        val phone = UserCenterSupport.newPhone()
        UserCenterSupport.requestCode(login, phone)
        val button = login.findViewById<Button>(R.id.bt_verify_code)
        // Only the suffix is checked, since the seconds left depend on timing.
        assertTrue(AppTestSupport.waitFor { button.text.endsWith("s后重新获取") })
        assertFalse(button.isEnabled)

        // Typing the server's code is all it takes: no login button is pressed before the screen
        // finishes.
        login.findViewById<EditText>(R.id.et_verify_code).setText(server.users().smsCode(phone))
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        assertTrue(UserInfoManager.isLogin())
        assertEquals(phone, UserInfoManager.getLoginName())
        assertTrue(AppTestSupport.waitFor { LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java).value != null })
        // The payload posted on LOGIN_SUCCESS carries the same token UserInfoManager stored.
        assertEquals(UserInfoManager.getLoginToken(), LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java).value?.loginToken)
        // The self card is opened with the stored login (the request carries its token).
        assertTrue(AppTestSupport.waitFor { server.users().userByPhone(phone)!!.has("card") })
    }

    @Test
    fun theSendButtonNeedsAPhoneACaptchaAndTheAgreement() {
        val login = UserCenterSupport.openLogin()
        val button = login.findViewById<Button>(R.id.bt_verify_code)
        // A seven-digit number keeps the button disabled even with a captcha; the eleven-digit one
        // enables it, and clearing the captcha disables it again.
        login.findViewById<EditText>(R.id.et_phone).setText("1391234")
        login.findViewById<EditText>(R.id.et_graphic_captcha).setText("1234")
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.et_phone).setText("13912345678")
        assertTrue(button.isEnabled)
        login.findViewById<EditText>(R.id.et_graphic_captcha).setText("")
        assertFalse(button.isEnabled)

        // Agreement not ticked: nothing is sent.
        login.findViewById<EditText>(R.id.et_graphic_captcha).setText(server.users().lastCaptchaText())
        button.performClick()
        assertEquals("请阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast())
        // Gives any request 500 ms to reach the server before asserting that no code was stored.
        AppTestSupport.waitFor(500) { false }
        assertNull(server.users().smsCode("13912345678"))
    }

    @Test
    fun aWrongCaptchaShowsTheServersMessageAndLoadsANewOne() {
        val login = UserCenterSupport.openLogin()
        val first = server.users().lastCaptchaText()
        val phone = UserCenterSupport.newPhone()
        // The captcha typed is always wrong: "1111" if the server's is "0000", otherwise "0000".
        UserCenterSupport.requestCode(login, phone, captcha = if (first == "0000") "1111" else "0000")
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "图形验证码错误" })
        assertEquals("", login.findViewById<EditText>(R.id.et_graphic_captcha).text.toString())
        assertFalse(login.findViewById<Button>(R.id.bt_verify_code).isEnabled)
        // A new captcha is fetched after the failure, so the server's latest text must change.
        assertTrue(AppTestSupport.waitFor { server.users().lastCaptchaText() != first })
        assertNull(server.users().smsCode(phone))
    }

    @Test
    fun aWrongSmsCodeShowsTheServersMessageAndStaysLoggedOut() {
        val login = UserCenterSupport.openLogin()
        val phone = UserCenterSupport.newPhone()
        UserCenterSupport.requestCode(login, phone)
        assertTrue(AppTestSupport.waitFor { server.users().smsCode(phone) != null })
        // Each digit is replaced by the next one, 9 wrapping to 0, so "4829" becomes "5930" and
        // differs from the real code in every position.
        val wrong = server.users().smsCode(phone)!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        login.findViewById<EditText>(R.id.et_verify_code).setText(wrong)
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertFalse(UserInfoManager.isLogin())
        assertFalse(login.isFinishing)
    }

    /** WeChat starts the app's entry screen with its answer to the authorisation. */
    private fun weChatAnswers(errCode: Int, code: String?) = Robolectric.buildActivity(WXEntryActivity::class.java,
        Intent().putExtra("wx_err_code", errCode).putExtra("wx_code", code)).setup().get()

    @Test
    fun weChatsAuthorisationLogsInAndStoresTheAccount() {
        val login = UserCenterSupport.openLogin()
        // An errCode of 0 with a code finishes the entry screen at once, and the login screen
        // closes once the account is stored.
        assertTrue(weChatAnswers(0, "wx-code-" + UserCenterSupport.newPhone()).isFinishing)
        assertTrue(AppTestSupport.waitFor { login.isFinishing })
        assertTrue(UserInfoManager.isLogin())
        assertEquals("微信用户", UserInfoManager.getNickName())
        assertNotEquals("", UserInfoManager.getLoginToken())
    }

    @Test
    fun aCancelledWeChatAuthorisationLeavesTheUserLoggedOut() {
        val login = UserCenterSupport.openLogin()
        // With errCode -2 and no code the entry screen still finishes, but no one is logged in and
        // the login screen stays open.
        assertTrue(weChatAnswers(-2, null).isFinishing)
        assertFalse(UserInfoManager.isLogin())
        assertFalse(login.isFinishing)
    }
}
