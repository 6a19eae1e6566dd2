package com.fenvolin.nfc

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.nfc.NfcTestSupport.enableNfc
import com.fenvolin.nfc.NfcTestSupport.hold
import com.fenvolin.nfc.NfcTestSupport.login
import com.fenvolin.nfc.NfcTestSupport.texts
import com.fenvolin.nfc.ui.CardRemainderActivity
import com.fenvolin.nfc.ui.NFCFunctionActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.card.StandInCard

/** Jobs 1 and 2: the service hub from the home grid, the balance and records of a held card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcCardTest {
    @get:Rule
    val app = AppTestSupport.rule()

    private fun openHub(): NFCFunctionActivity {
        val grid = AppTestSupport.openHome().findViewById<RecyclerView>(com.fenvolin.xining.R.id.rv_home_grid_view)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { AppTestSupport.visibleTexts(it).contains("市民卡") }.performClick()
        return AppTestSupport.followTo(NFCFunctionActivity::class.java)!!
    }

    @Test
    fun balanceShowsTheHeldCardsNumberBalanceAndRecords() {
        enableNfc()
        login()
        openHub().findViewById<View>(R.id.ll_card_remainder).performClick()
        val screen = AppTestSupport.followTo(CardRemainderActivity::class.java)!!
        hold(StandInCard.sample())
        assertTrue(waitFor { texts(screen).containsAll(listOf("8630100000000001234", "12.50", "消费", "-2.00", "-1.00")) })
    }
}
