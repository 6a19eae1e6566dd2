/*
 * Runs the card top-up from the recharge screen through to the card. openRecharge reads the card
 * to show the pay form, payAndTapAgain picks an amount, pays and holds the card again, and each
 * test then checks the screen, the card's balance and the order's orderStat on the test server.
 * payNextOrder decides beforehand whether payment succeeds, and answerError makes loadSubmit or
 * loadConfirm fail so the failure and pending-confirmation paths run. CardRechargeLoadActivity is
 * opened directly for orders paid earlier. The card starts at 1250 fen, so each balance checked is
 * that plus the order's fen.
 */
package com.fenvolin.nfc.ui

import android.content.Intent
import android.view.View
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.nfc.NfcTestSupport.clickDialogButton
import com.fenvolin.nfc.NfcTestSupport.enableNfc
import com.fenvolin.nfc.NfcTestSupport.hold
import com.fenvolin.nfc.NfcTestSupport.login
import com.fenvolin.nfc.NfcTestSupport.remove
import com.fenvolin.nfc.NfcTestSupport.texts
import com.fenvolin.nfc.R
import com.fenvolin.nfc.StandInIsoDep
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.card.StandInCard

/** Jobs 3, 4 and 7: top-up with the card load, loading a paid order, pending confirmations; the load's error paths. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcLoadTest {
    @get:Rule
    val app = AppTestSupport.rule()

    private val server get() = AppTestSupport.server
    /**
     * One card object per test instance; a successful load changes its balance, so assertions read
     * it afresh.
     */
    private val card = StandInCard.sample()

    /**
     * Uses isShown, so a view counts only when it and all its parents are visible.
     */
    private fun visible(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).isShown

    /** From the hub's recharge tile: the first tap reads the card and shows the pay form. */
    private fun openRecharge(): CardRechargeActivity {
        enableNfc()
        login()
        val hub = AppTestSupport.launch(Intent(AppTestSupport.openHome(), NFCFunctionActivity::class.java))
        hub.findViewById<View>(R.id.ll_card_recharge).performClick()
        val screen = AppTestSupport.followTo(CardRechargeActivity::class.java)!!
        hold(card)
        // The card number and 20.00元 appear only after the first read, and the card is held after
        // the screen starts so that the screen's reader gets it.
        assertTrue(waitFor { texts(screen).containsAll(listOf(card.cardNo, "20.00元", "立即充值")) })
        return screen
    }

    /** Pays 50 yuan by Alipay (paid only when the test set it), takes the card away and taps it again. */
    private fun payAndTapAgain(screen: CardRechargeActivity) {
        // The amounts show with the card's form; their rows exist once the list is laid out.
        val amounts = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_recharge_money)
        assertTrue(waitFor { amounts.childCount > 1 && !amounts.hasPendingAdapterUpdates() })
        // Child 1 is the 50 yuan amount, so a successful load raises 1250 fen to 6250.
        amounts.getChildAt(1).performClick()
        // The card is removed before paying so the pay step cannot reach it, and it is held again
        // only once the screen asks for it.
        remove()
        screen.findViewById<View>(R.id.ll_recharge).performClick()
        // The load takes the terminal id the screen asked for on opening (an answer of its own).
        assertTrue(waitFor(30_000) { texts(screen).contains("请再次贴卡") && screen.authTerminalId != null })
        hold(card)
    }

    @Test
    fun aPaidTopUpIsLoadedOntoTheCardOnTheSecondTap() {
        val screen = openRecharge()
        server.rideCode().payNextOrder()
        payAndTapAgain(screen)
        assertTrue(waitFor(30_000) { visible(screen, R.id.rl_recharge_success) && card.balance == 6250L })
        // orderStat 4 marks a loaded order, and no load confirmation stays cached once loadConfirm
        // has succeeded.
        assertTrue(waitFor { server.nfcCard().order(screen.orderNo).get("orderStat").asString == "4" && CacheDataUtil.getCardLoadConfirm().isNullOrEmpty() })
    }

    @Test
    fun anUnpaidTopUpLeavesTheCardAsItWas() {
        val screen = openRecharge()
        // No payNextOrder here, so payment fails and the card is never asked to load.
        screen.findViewById<View>(R.id.ll_recharge).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" })
        // The order stays at orderStat 0 and the balance at 1250.
        assertEquals("0", server.nfcCard().order(screen.orderNo).get("orderStat").asString)
        assertEquals(1250L, card.balance)
    }

    @Test
    fun aRefusedLoadShowsTheFailureAndTheOrderCanBeRefunded() {
        val screen = openRecharge()
        server.rideCode().payNextOrder()
        // The server rejects the load submission, so the card is not credited, and the screen
        // offers a refund, which sets orderStat 6.
        server.answerError("/app/v2/buscard/loadSubmit", "30010", "MAC1校验失败")
        payAndTapAgain(screen)
        assertTrue(waitFor(30_000) { visible(screen, R.id.rl_recharge_fail) })
        assertEquals(1250L, card.balance)
        screen.findViewById<View>(R.id.ll_recharge_fail_refund).performClick()
        clickDialogButton("确认退款")
        assertTrue(waitFor { screen.isFinishing })
        assertEquals("6", server.nfcCard().order(screen.orderNo).get("orderStat").asString)
    }

    @Test
    fun anUnconfirmedLoadLocksTheCardUntilTheAppConfirmsItAtStart() {
        val screen = openRecharge()
        server.rideCode().payNextOrder()
        // Only confirmation fails: the card is already credited (6250) but the order number stays
        // cached as unconfirmed.
        server.answerError("/app/v2/buscard/loadConfirm", "50000", "服务繁忙")
        payAndTapAgain(screen)
        assertTrue(waitFor(30_000) { visible(screen, R.id.rl_recharge_success) && card.balance == 6250L })
        assertEquals(listOf(screen.orderNo), CacheDataUtil.getCardLoadConfirm()!!.map { it.orderNo })
        val again = AppTestSupport.launch(Intent(screen, CardRechargeActivity::class.java))
        hold(card)
        // While that confirmation is pending, a new recharge screen refuses the card with a toast.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "您有一笔订单正在进行充值，请稍后重试" })
        server.clearErrors()
        // With the errors cleared, opening home confirms the pending load, empties the cache and
        // moves the order to orderStat 4.
        AppTestSupport.openHome()
        assertTrue(waitFor { CacheDataUtil.getCardLoadConfirm().isNullOrEmpty() })
        assertEquals("4", server.nfcCard().order(screen.orderNo).get("orderStat").asString)
        // The screen that refused the card stays open.
        assertTrue(!again.isFinishing)
    }

    @Test
    fun theLoadScreenLoadsAnOrderPaidBefore() {
        enableNfc()
        // Paid 30.00 ahead of time, so loading it adds 3000 fen: 1250 + 3000 = 4250.
        val no = server.nfcCard().order(login(), card.cardNo, "2", "30.00", true)
        val screen = AppTestSupport.launch(Intent(AppTestSupport.openHome(), CardRechargeLoadActivity::class.java).putExtra("title", "卡片充值")) as CardRechargeLoadActivity
        // The hint is there at once; the load also needs the terminal id the screen asks for on opening.
        assertTrue(waitFor { texts(screen).contains("请再次贴卡") && screen.authTerminalId != null })
        hold(card)
        assertTrue(waitFor(30_000) { visible(screen, R.id.rl_recharge_success) && card.balance == 4250L })
        assertEquals("4", server.nfcCard().order(no).get("orderStat").asString)
    }

    @Test
    fun anOrderOf1999YuanLoadsAllItsFen() {
        enableNfc()
        // 19.99 yuan must load as 1999 fen, giving 1250 + 1999 = 3249, so no fen is dropped when
        // the amount is converted.
        val no = server.nfcCard().order(login(), card.cardNo, "2", "19.99", true)
        val screen = AppTestSupport.launch(Intent(AppTestSupport.openHome(), CardRechargeLoadActivity::class.java).putExtra("title", "卡片充值")) as CardRechargeLoadActivity
        assertTrue(waitFor { texts(screen).contains("请再次贴卡") && screen.authTerminalId != null })
        hold(card)
        assertTrue(waitFor(30_000) { visible(screen, R.id.rl_recharge_success) && card.balance == 3249L })
        assertEquals("4", server.nfcCard().order(no).get("orderStat").asString)
    }
}
