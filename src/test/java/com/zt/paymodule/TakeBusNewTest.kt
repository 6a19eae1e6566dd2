/*
 * Robolectric tests for the ride-card pager activity and the real-name form, run under the app's
 * and the user center's test rules. The pager tests keep a fixed order: log a user in through
 * CodeTestSupport, fetch and store the app configuration with fetchConfig, and only then start
 * TakeBusNewActivity through open, whose cardType extra picks the page the pager lands on. They
 * then read the pager, its indicator group and the fragments the activity's fragment manager
 * holds, polling with waitFor wherever a page fills in after an answer.
 */
package com.zt.paymodule

import android.content.Intent
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.fenvolin.code.CodeTestSupport
import com.fenvolin.common.net.JalrodexResponseListener
import com.fenvolin.common.net.bean.JalrodexConfigResponse
import com.fenvolin.common.util.SharePrefUtil
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment
import com.fenvolin.user.core.net.UserApiClient
import com.fenvolin.usercenter.UserCenterSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import com.google.gson.Gson
import com.zt.paymodule.activity.RealNameActivity
import com.zt.paymodule.activity.TakeBusNewActivity
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment
import com.zt.paymodule.fragment.GoldenCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The oldest version's ride card pager: the card pages the app configuration names, and the golden-code page. */
@RunWith(RobolectricTestRunner::class)
class TakeBusNewTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @get:Rule
    val users = UserCenterSupport.rule()

    /** The app configuration as the app fetches and keeps it. */
    private fun fetchConfig() {
        // The listener writes the whole response back as JSON into SharePrefUtil's app info;
        // onError swallows a failure, so a failed fetch only shows as the wait below timing out.
        UserApiClient.getInstance().getSignConfig(object : JalrodexResponseListener<JalrodexConfigResponse>() {
            override fun onSuccess(config: JalrodexConfigResponse) = SharePrefUtil.setAppInfo(Gson().toJson(config))
            override fun onError(t: Throwable?, msg: String?) = Unit
        })
        // Blocks until the stored app info is non-empty, so the activity opened next can read it;
        // a false result from waitFor fails the test here rather than later.
        assertTrue(waitFor { SharePrefUtil.getAppInfo().isNotEmpty() })
    }

    private fun open(cardType: String): TakeBusNewActivity {
        // The cast assumes AppTestSupport.launch hands back the activity the intent names; any
        // other class throws ClassCastException.
        val intent = Intent(RuntimeEnvironment.getApplication(), TakeBusNewActivity::class.java).putExtra("cardType", cardType)
        return AppTestSupport.launch(intent) as TakeBusNewActivity
    }

    @Test
    fun thePagerShowsTheConfiguredCardsOpenOnTheAskedOneWithItsCode() {
        CodeTestSupport.login(balance = "20.00")
        fetchConfig()
        val activity = open("selfCard")
        val pager = activity.findViewById<ViewPager>(R.id.vp_take_bus)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, activity.findViewById<RadioGroup>(R.id.rg_vp_ind).childCount)
        val pages = activity.supportFragmentManager.fragments
        assertTrue(pages.any { it is AliInsideTakeBusNewFragment } && pages.any { it is GoldenCodeFragment })
        val self = pages.first { it is SelfGenCardTakeBusNewFragment }
        // Opening on selfCard must leave the pager at index 1 of its three pages 0 to 2.
        assertEquals(1, pager.currentItem)
        val qr = self.requireView().findViewById<ImageView>(R.id.iv_qrcode)
        // The code image appears after an asynchronous load, so this wait allows 30_000 ms for it
        // to be shown with a drawable, while the other waits pass no timeout.
        assertTrue(waitFor(30_000) { qr.isShown && qr.drawable != null })
    }

    @Test
    fun theGoldenCodePageShowsTheSdksNoAccountAnswer() {
        CodeTestSupport.login()
        fetchConfig()
        val activity = open("selfCard")
        // The golden-code page names no card type, so the pager is swiped to it.
        activity.findViewById<ViewPager>(R.id.vp_take_bus).currentItem = 2
        val gold = activity.supportFragmentManager.fragments.first { it is GoldenCodeFragment }
        // first throws if the fragment manager holds no GoldenCodeFragment, and the text is
        // searched among that page's visible texts, so its view must exist after the swipe.
        assertTrue(waitFor { "请先开通金码卡" in AppTestSupport.visibleTexts(gold.requireView()) })
        // ShadowDialog.getLatestDialog gives null when no dialog has been shown, so in that case
        // this line throws instead of failing the assertion.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Real name: the form takes a name, an 18-character id and a phone; the SDK refuses without a golden-code account. */
    @Test
    fun realNameSubmitsOnlyAWholeFormAndTheSdkRefusesWithoutAnAccount() {
        CodeTestSupport.login()
        val page = AppTestSupport.launch(Intent(RuntimeEnvironment.getApplication(), RealNameActivity::class.java))
        val submit = page.findViewById<android.widget.Button>(R.id.btn_real_name)
        page.findViewById<android.widget.EditText>(R.id.et_name).setText("张三")
        page.findViewById<android.widget.EditText>(R.id.et_id_card).setText("63010219900101123")
        // With the name filled in, a 17-character id keeps submit disabled; adding the eighteenth
        // character below enables it.
        assertFalse(submit.isEnabled)
        page.findViewById<android.widget.EditText>(R.id.et_id_card).setText("63010219900101123X")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The click must not finish the activity: after the refusal the user stays on the form.
        assertFalse(page.isFinishing)
    }
}
