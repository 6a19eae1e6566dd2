/*
 * Helpers shared by the user-centre tests: they open the activities the app asked to start, log a
 * fresh user in through the real login screen, and find views by their text. open records every
 * controller it builds in opened, and the rule's after step destroys them and logs out, so the
 * rule must be in place for that list to be emptied. logIn chains openLogin, requestCode and the
 * SMS code the server issued, waiting at each step with AppTestSupport.waitFor.
 */
package com.fenvolin.usercenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.LoginHelper
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import kotlin.random.Random

/** Logging in as a person does: a phone, the captcha's characters, the code from the SMS. */
object UserCenterSupport {
    /**
     * An 11-digit phone made of 139 and eight random digits, for example 13904718265, so each test
     * registers a new user.
     */
    fun newPhone(): String = "139" + (1..8).map { Random.nextInt(10) }.joinToString("")

    /**
     * Controllers built by open, kept so the rule's after step can tear them down; the list is
     * shared by every test in the process.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** Creates the activity the app asked to start last, destroyed after the test. */
    fun <T : Activity> open(cls: Class<T>): T {
        // Takes the oldest pending start request; a missing request fails at the !!, and a request
        // for another class fails the assert.
        val intent = AppTestSupport.nextStartedIntent()!!
        assertEquals(cls.name, intent.component!!.className)
        // setup takes the activity through create, start and resume to visible before it is
        // recorded and returned.
        return Robolectric.buildActivity(cls, intent).setup().also { opened.add(it) }.get()
    }

    /**
     * Before a test: logged out. After it: the screens it opened are destroyed and the user is
     * logged out.
     */
    fun rule(): TestRule = object : ExternalResource() {
        override fun before() {
            UserInfoManager.logout()
        }

        override fun after() {
            // Screens already destroyed, for example by finishing, are skipped; the rest go
            // through pause, stop and destroy in that order.
            opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            opened.clear()
            UserInfoManager.logout()
        }
    }

    /** Opens the login screen through the login gate and waits for its captcha image. */
    fun openLogin(): LoginActivity {
        LoginHelper.startLogin()
        return waitForCaptcha(open(LoginActivity::class.java))
    }

    fun waitForCaptcha(login: LoginActivity): LoginActivity {
        // requestCode by default types the captcha text the server generated last, so the image
        // must have arrived before the code is requested.
        assertTrue(AppTestSupport.waitFor { login.findViewById<ImageView>(R.id.iv_captcha).drawable != null })
        return login
    }

    /** Types the phone and the captcha, ticks the agreement and taps "get code". */
    fun requestCode(login: LoginActivity, phone: String, captcha: String = AppTestSupport.server.users().lastCaptchaText()) {
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<EditText>(R.id.et_graphic_captcha).setText(captcha)
        login.findViewById<ImageView>(R.id.iv_check).performClick()
        login.findViewById<Button>(R.id.bt_verify_code).performClick()
    }

    /** The first text view under a view that shows the text. */
    fun findText(view: View, text: String): View? = when {
        // Only an exact match counts; the search is depth first, visiting children in index order,
        // and returns the first hit.
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Logs a new user in through the login screen (opened through the login gate unless given) and returns the phone. */
    fun logIn(phone: String = newPhone(), login: LoginActivity = openLogin()): String {
        requestCode(login, phone)
        // The server records the SMS code it issued, and polling waits for the code request to
        // reach it.
        assertTrue(AppTestSupport.waitFor { AppTestSupport.server.users().smsCode(phone) != null })
        // No tap follows: the wait below expects that entering the code alone logs the user in and
        // closes the screen.
        login.findViewById<EditText>(R.id.et_verify_code).setText(AppTestSupport.server.users().smsCode(phone))
        assertTrue(AppTestSupport.waitFor { UserInfoManager.isLogin() && login.isFinishing })
        return phone
    }
}
