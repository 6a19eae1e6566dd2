package com.zt.paymodule

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.fenvolin.code.CodeTestSupport
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import com.zt.paymodule.fragment.SelfGenCardTakeBusFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The self card's first page (nothing hosts it now; here a plain activity does): account, keys, issuer signature, code. */
@RunWith(RobolectricTestRunner::class)
class OlderCardPageTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @Test
    fun theFirstSelfCardPageShowsTheBalanceAndTheRidingCode() {
        CodeTestSupport.login(balance = "20.00")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SelfGenCardTakeBusFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val qr = page.requireView().findViewById<ImageView>(R.id.iv_qrcode)
        assertTrue(waitFor(30_000) { qr.isShown && qr.drawable != null })
        // The card's back face holds the balance.
        assertEquals("20.00", page.requireView().findViewById<android.widget.TextView>(R.id.tv_card_detail).text.toString())
    }
}
