/*
 * Drives MeFragment, hosted alone in a bare FragmentActivity under Robolectric, through several
 * cases: signing in for the day's points, a refused second sign-in, the logged-out week, the week
 * after logging out, and the entries that start other screens. The two rules set up the app and
 * the user center before each test, and logIn returns the phone number of the user it signs in.
 * Answers arrive asynchronously, so most checks poll the fragment's visible texts or one view's
 * text through waitFor instead of reading them once. Taps go straight to views found by id.
 */
package com.fenvolin.bus.memodule

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.user.ui.AboutWbusActivity
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /**
     * Signs a user in through the user-center helper; the returned phone number is what the header
     * later shows part of.
     */
    private fun logIn(): String = UserCenterSupport.logIn()

    /** The older main screen's last tab: the fragment in its activity. */
    private fun openMe(): MeFragment {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // joins a live activity; commitNow runs the add at once, so requireView works as soon as
        // this returns.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        return me
    }

    /**
     * Collects the texts the fragment's view tree shows; most of the waitFor checks below read
     * this list.
     */
    private fun MeFragment.texts() = AppTestSupport.visibleTexts(requireView())

    private fun MeFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun MeFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun aUserSignsInForTodaysPointsAndSeesTheMenu() {
        val phone = logIn()
        val me = openMe()
        // The button reads 立即签到 before the week is loaded: wait for the week's days too.
        assertTrue(waitFor { "公交资讯" in me.texts() && "立即签到" in me.texts() && "周一" in me.texts() })
        // The header shows 用户 followed by the phone number from index 7 on: for an 11-character
        // number, that is its last four characters.
        assertTrue("用户" + phone.substring(7) in me.texts())
        me.tap(R.id.tv_sign)
        // The button turns to 已签到 only once the sign-in is answered, and the signed-days count
        // then reads 1.
        assertTrue(waitFor { me.text(R.id.tv_sign) == "已签到" })
        assertEquals("1", me.text(R.id.tv_signed_days))
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, here taken in the Asia/Shanghai
        // zone; 6 and 7 give 10 points, other days give 5.
        val weekday = LocalDate.now(ZoneId.of("Asia/Shanghai")).dayOfWeek.value
        // The points are read from the latest dialog Robolectric recorded, which is the one the
        // sign-in opened.
        val score = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_add_score).text.toString()
        assertEquals(if (weekday >= 6) "10" else "5", score)
    }

    @Test
    fun aSecondSignInTheSameDayIsRefused() {
        logIn()
        val first = openMe()
        // Two fragments for the same logged-in user, each in its own activity.
        val second = openMe()
        // Both weeks must be loaded before the first signs, or the second could load it signed.
        assertTrue(waitFor { "立即签到" in first.texts() && "立即签到" in second.texts() && "周一" in first.texts() && "周一" in second.texts() })
        first.tap(R.id.tv_sign)
        assertTrue(waitFor { first.text(R.id.tv_sign) == "已签到" })
        second.tap(R.id.tv_sign)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "今日已签到" })
        // The refused tap leaves the second fragment's button as it was.
        assertEquals("立即签到", second.text(R.id.tv_sign))
    }

    @Test
    fun loggedOutTheWeekIsLocalAndEntriesAskForLogin() {
        val me = openMe()
        assertEquals("未登录", me.text(R.id.tv_login_phone))
        // Logged out, the week row still holds all 7 day views.
        assertEquals(7, me.requireView().findViewById<LinearLayout>(R.id.ll_sign_satate_container).childCount)
        me.tap(R.id.tv_sign)
        // Tapping the sign button while logged out opens LoginActivity, and the test waits there
        // for its captcha step.
        UserCenterSupport.waitForCaptcha(UserCenterSupport.open(com.fenvolin.usercenter.ui.activity.LoginActivity::class.java))
    }

    @Test
    fun afterLogOutTheWeekIsLocalAgain() {
        logIn()
        // The controller is kept, not only the activity, so the test can pause and resume it after
        // logging out.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val me = MeFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        assertTrue(waitFor { "立即签到" in me.texts() && "周一" in me.texts() })
        me.tap(R.id.tv_sign)
        assertTrue(waitFor { me.text(R.id.tv_sign) == "已签到" && me.text(R.id.tv_signed_days) == "1" })
        UserInfoManager.logout()
        // Pausing and resuming the activity reruns the fragment's resume path, where the week and
        // the button are read again for the now logged-out user.
        host.pause().resume()
        assertEquals("0", me.text(R.id.tv_signed_days))
        assertEquals("立即签到", me.text(R.id.tv_sign))
    }

    @Test
    fun entriesOpenTheProgramsScreens() {
        logIn()
        val me = openMe()
        me.tap(R.id.ll_coupon)
        // nextStartedIntent takes the next recorded start, so each tap is checked before the next
        // tap is made.
        assertEquals("com.zt.paymodule.activity.TakeBusRecordActivity", AppTestSupport.nextStartedIntent()!!.component!!.className)
        me.tap(R.id.ll_card_bag)
        assertEquals("com.zt.paymodule.activity.JalrodexCardPackActivity", AppTestSupport.nextStartedIntent()!!.component!!.className)
        me.tap(R.id.iv_setting)
        assertEquals("com.fenvolin.usercenter.ui.activity.SettingActivity", AppTestSupport.nextStartedIntent()!!.component!!.className)
        me.tap(R.id.ll_about)
        assertEquals(AboutWbusActivity::class.java.name, AppTestSupport.nextStartedIntent()!!.component!!.className)
    }
}
