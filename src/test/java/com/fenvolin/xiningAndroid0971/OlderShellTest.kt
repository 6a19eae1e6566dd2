/*
 * Exercises the older shell under Robolectric: the welcome agreement and intro, the main-screen
 * tabs and feedback prompt, push entry and registration, and the pending card-load confirmation.
 * The two rules prepare the app and the user centre, and the @Before resets the stored agreement
 * version. Small helpers build the welcome or main activity, read which tab is checked and which
 * fragment is visible, and drag a view by synthesized touches. Results are read from ShadowDialog,
 * from nextStartedIntent, from WbusPreferences and from the server state exposed by
 * AppTestSupport.server.
 */
package com.fenvolin.xiningAndroid0971

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment
import com.fenvolin.bus.memodule.MeFragment
import com.fenvolin.common.model.CardLoadConfirmRequest
import com.fenvolin.common.util.SharePrefUtil
import com.fenvolin.common.util.WbusPreferences
import com.fenvolin.common.widget.WelcomeScrollLayout
import com.fenvolin.home.fragment.JalrodexHomeFragment
import com.fenvolin.jalrodexBus.push.PushHelperActivity
import com.fenvolin.nfc.NfcTestSupport
import com.fenvolin.jalrodexBus.push.PushReceiver
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.webview.WebViewActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.followTo
import com.fenvolin.xining.AppTestSupport.nextStartedIntent
import com.fenvolin.xining.AppTestSupport.waitFor
import com.fenvolin.xiningAndroid0971.ui.MainActivity
import com.fenvolin.xiningAndroid0971.ui.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older versions' shells: version 2's welcome and main screen, the oldest version's push entries. */
@RunWith(RobolectricTestRunner::class)
class OlderShellTest {

    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    private val context get() = RuntimeEnvironment.getApplication()

    /** The older preferences object outlives a test; each test starts before the agreement. */
    @Before
    fun beforeTheAgreement() = WbusPreferences.getInstance().putInt("user_agree_privacy_version", 0)

    private fun welcome() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    private fun main(intent: Intent = Intent(context, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Gives 0, 1 or 2 for the checked tab, or -1 when none is checked.
     */
    private fun MainActivity.checkedTab() =
        listOf(R.id.tv_tab_one, R.id.tv_tab_two, R.id.tv_tab_three).indexOfFirst { findViewById<CheckedTextView>(it).isChecked }

    /**
     * Fragments are looked up by their simple class name as tag, and single fails unless exactly
     * one of those added is not hidden.
     */
    private fun MainActivity.shownFragment() = listOf(JalrodexHomeFragment::class.java, SelfGenCardTakeBusNewFragment::class.java, MeFragment::class.java)
        .mapNotNull { supportFragmentManager.findFragmentByTag(it.simpleName) }.single { !it.isHidden }

    /**
     * Down at x=300, move to 200, up at 100, 10 ms apart on the line y=200: a 200-pixel leftward
     * drag.
     */
    private fun swipeLeft(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 200f, 0))
    }

    @Test
    fun theAgreementsLinkOpensItsPage() {
        welcome()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_agreement)
        (text.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java).first().onClick(text) }
        val page = followTo(com.fenvolin.pay.activity.JalrodexWebActivity::class.java)!!
        assertTrue("用户协议" in AppTestSupport.visibleTexts(page.window.decorView))
        assertEquals("https://h.busapp.example/3296B34AC79F5010/protocol.html",
            org.robolectric.Shadows.shadowOf(page.findViewById<android.webkit.WebView>(com.zt.publicmodule.R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun firstStartAgreesThenSwipesTheIntroToTheMainScreen() {
        val welcome = welcome()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        assertTrue(agreement.findViewById<TextView>(R.id.tv_dialog_agreement).text.contains("《用户隐私协议》"))
        // Confirming stores agreement version 246, which the next assertion reads back.
        agreement.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(agreement.isShowing)
        assertEquals(246, WbusPreferences.getInstance().getInt("user_agree_privacy_version", 0))

        val pages = welcome.findViewById<WelcomeScrollLayout>(R.id.scrollLayout)
        val dots = welcome.findViewById<LinearLayout>(R.id.llayout)
        swipeLeft(pages)
        // The dot row shows the current page through its children's enabled flags; after one swipe
        // the test expects child 1 disabled and child 0 enabled.
        assertFalse(dots.getChildAt(1).isEnabled)
        assertTrue(dots.getChildAt(0).isEnabled)
        // The intro's start button closes the welcome screen and opens the main screen.
        welcome.findViewById<View>(R.id.start3_03).performClick()
        val main = followTo(MainActivity::class.java)!!
        assertTrue(welcome.isFinishing)
        // A first start lands on tab index 0 with the home fragment shown.
        assertEquals(0, main.checkedTab())
        assertTrue(main.shownFragment() is JalrodexHomeFragment)
    }

    @Test
    fun refusingTheAgreementClosesTheApp() {
        val welcome = welcome()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(welcome.isFinishing)
        // A null next intent proves that refusing started no screen at all.
        assertNull(nextStartedIntent())
    }

    @Test
    fun laterStartsGoStraightToTheMainScreen() {
        // Storing the version that confirming writes makes the welcome screen skip the dialog.
        WbusPreferences.getInstance().putInt("user_agree_privacy_version", 246)
        val welcome = welcome()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextStartedIntent()!!.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun tabsSwitchBetweenHomeRideCodeAndMe() {
        val main = main()
        main.findViewById<View>(R.id.ll_tab_two).performClick()
        // Waiting out 300 ms lets the tab switch's posted work settle before the checks.
        waitFor(300) { false }
        assertEquals(1, main.checkedTab())
        assertTrue(main.findViewById<ImageView>(R.id.iv_tab_two).isSelected)
        assertTrue(main.shownFragment() is SelfGenCardTakeBusNewFragment)
        main.findViewById<View>(R.id.ll_tab_three).performClick()
        waitFor(300) { false }
        assertEquals(2, main.checkedTab())
        assertTrue(main.shownFragment() is MeFragment)
        main.findViewById<View>(R.id.ll_tab_one).performClick()
        waitFor(300) { false }
        assertTrue(main.shownFragment() is JalrodexHomeFragment)
    }

    @Test
    fun theFeedbackPromptComesOnceWithTheLastTab() {
        val main = main()
        waitFor(300) { false }
        main.findViewById<View>(R.id.ll_tab_three).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Showing the prompt stores 246 as the old version, and that value is what keeps it from
        // coming back.
        assertEquals(246, SharePrefUtil.getOldVersion())
        ShadowDialog.getLatestDialog().dismiss()
        // Clearing the shadow's record means a non-null latest dialog below could only be a new
        // one.
        ShadowDialog.reset()
        main.findViewById<View>(R.id.ll_tab_one).performClick()
        main.findViewById<View>(R.id.ll_tab_three).performClick()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun takeBusOpensTheMainScreenOnTheRideTab() {
        // This is the value the prompt stores once shown, set here as after an earlier prompt.
        SharePrefUtil.setOldVersion(246)
        // The tab_take_bus name selects tab index 1.
        val main = main(Intent(context, MainActivity::class.java).putExtra("navigate_tab_name", "tab_take_bus"))
        waitFor(300) { false }
        assertEquals(1, main.checkedTab())
        assertTrue(main.shownFragment() is SelfGenCardTakeBusNewFragment)
    }

    @Test
    fun anOpenedPushNotificationNeedingLoginOpensItsPageOverTheMainScreenAfterTheLogin() {
        // The notification's n_extras is itself a JSON string, hence the escaped quotes. Its
        // needLogin flag routes the push through the login screen.
        val extra = """{"msg_id":"7","rom_type":0,"n_title":"通知","n_content":"线路调整",""" +
            """"n_extras":"{\"detailUrl\":\"https://h.busapp.example/notice.html\",\"jumpType\":\"1\",\"needLogin\":true}"}"""
        val helper = Robolectric.buildActivity(PushHelperActivity::class.java,
            Intent(context, PushHelperActivity::class.java).putExtra("JMessageExtra", extra)).setup().get()
        // The helper finishes at once after passing the push on to the main screen.
        assertTrue(helper.isFinishing)
        val main = followTo(MainActivity::class.java)!!
        val login = UserCenterSupport.waitForCaptcha(UserCenterSupport.open(LoginActivity::class.java))
        UserCenterSupport.logIn(login = login)
        // The system hands the login screen's result back to the main screen.
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val page = followTo(WebViewActivity::class.java)
        // The page's address travels inside the route_params_map extra under web_view_url.
        val params = page!!.intent.getSerializableExtra("route_params_map") as Map<*, *>
        assertEquals("https://h.busapp.example/notice.html", params["web_view_url"])
    }

    @Test
    fun aPendingCardLoadIsConfirmedWhenTheMainScreenStarts() {
        val user = NfcTestSupport.login()
        val no = AppTestSupport.server.nfcCard().order(user, "31000000000971", "1", "30.00", true)
        // The card's load answered this order's centre number and TAC, as after loadSubmit.
        AppTestSupport.server.nfcCard().order(no).apply { addProperty("centerSn", "000123"); addProperty("tac", "1A2B3C4D") }
        // The pending entry carries the same order, card, centre number and TAC as the order on
        // the server, so the confirmation can match it.
        val pending = CardLoadConfirmRequest().apply { orderNo = no; cardNo = "31000000000971"; centerSn = "000123"; tac = "1A2B3C4D" }
        WbusPreferences.getInstance().setNfcLoadConfirmList(mutableListOf(pending))
        main()
        // Starting the main screen sends the stored list, and an entry leaves it only once the
        // server confirms it.
        assertTrue(waitFor { WbusPreferences.getInstance().getmCardLoadConfirmRequests().isEmpty() })
        // Order state 4 is what the server shows after this confirmation.
        assertEquals("4", AppTestSupport.server.nfcCard().order(no).get("orderStat").asString)
    }

    @Test
    fun aPendingCardLoadTheServerRefusesStaysForTheNextPass() {
        NfcTestSupport.login()
        // No order has this number on the server, so its confirmation is refused.
        val pending = CardLoadConfirmRequest().apply { orderNo = "unknown"; cardNo = "31000000000971" }
        WbusPreferences.getInstance().setNfcLoadConfirmList(mutableListOf(pending))
        main()
        waitFor(1_000) { false }
        // A refused entry stays stored, in its original order, for the next start.
        assertEquals(listOf("unknown"), WbusPreferences.getInstance().getmCardLoadConfirmRequests().map { it.orderNo })
        // The list lives in preferences that outlive the test, so it is emptied here.
        WbusPreferences.getInstance().setNfcLoadConfirmList(mutableListOf())
    }

    @Test
    fun aPushRegistrationIsKeptForTheOlderRequests() {
        // Registration stores the token under push_token, where the older requests read it.
        PushReceiver().onRegister(context, "reg-0971")
        assertEquals("reg-0971", WbusPreferences.getInstance().getString("push_token", ""))
    }
}
