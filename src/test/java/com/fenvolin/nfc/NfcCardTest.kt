/*
 * Walks the NFC card area through the real screens. openHub taps the home grid cell showing 市民卡
 * and follows to NFCFunctionActivity, and tile taps one hub view and takes the intent it started.
 * The balance tests hold StandInCard.sample() to the reader through NfcTestSupport, and @Config
 * swaps IsoDep's transceive for StandInIsoDep so APDUs reach that card. The history tests seed
 * orders on the test server for the logged-in account, then watch RechargeRecordActivity page its
 * list, reload after an UpdateRechargeRecordEvent, and open RechargeOrderDetailActivity, whose
 * left button cancels or refunds an order.
 */
package com.fenvolin.nfc

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent
import app.card.nfc.EventBusUtil
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.nfc.NfcTestSupport.clickDialogButton
import com.fenvolin.nfc.NfcTestSupport.dialogTexts
import com.fenvolin.nfc.NfcTestSupport.enableNfc
import com.fenvolin.nfc.NfcTestSupport.hold
import com.fenvolin.nfc.NfcTestSupport.login
import com.fenvolin.nfc.NfcTestSupport.texts
import com.fenvolin.nfc.ui.CardRechargeActivity
import com.fenvolin.nfc.ui.CardRemainderActivity
import com.fenvolin.nfc.ui.NFCFunctionActivity
import com.fenvolin.nfc.ui.RechargeOrderDetailActivity
import com.fenvolin.nfc.ui.RechargeRecordActivity
import com.fenvolin.usercenter.ui.activity.LoginActivity
import com.fenvolin.webview.WebViewActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.AppTestSupport.nextStartedIntent
import com.fenvolin.xining.AppTestSupport.waitFor
import io.flutter.embedding.android.FlutterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.card.StandInCard

/** Jobs 1, 2, 5 and 6: the service hub from the home grid, the held card's balance, the order history and its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcCardTest {
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * A getter, so each use reads AppTestSupport.server at that moment rather than once when the
     * test instance is built.
     */
    private val server get() = AppTestSupport.server.nfcCard()

    private fun openHub(): NFCFunctionActivity {
        val grid = AppTestSupport.openHome().findViewById<RecyclerView>(com.fenvolin.xining.R.id.rv_home_grid_view)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { AppTestSupport.visibleTexts(it).contains("市民卡") }.performClick()
        return AppTestSupport.followTo(NFCFunctionActivity::class.java)!!
    }

    private fun tile(hub: NFCFunctionActivity, id: Int): Intent? {
        hub.findViewById<View>(id).performClick()
        // Null when the tap started nothing. Each call also takes the intent off the queue, so the
        // next tile sees only its own.
        return nextStartedIntent()
    }

    @Test
    fun hubTilesAskForLoginThenOpenTheirPages() {
        // While logged out, the recharge tile must open login, while the outlets query opens its
        // web page without one.
        UserInfoManager.logout()
        val hub = openHub()
        assertEquals(LoginActivity::class.java.name, tile(hub, R.id.ll_card_recharge)?.component?.className)
        assertEquals(WebViewActivity::class.java.name, tile(hub, R.id.ll_recharge_outlets_query)?.component?.className)
        // After login, the same hub (not reopened) sends the gated tiles to their own screens.
        login()
        assertEquals(CardRechargeActivity::class.java.name, tile(hub, R.id.ll_card_recharge)?.component?.className)
        assertEquals(RechargeRecordActivity::class.java.name, tile(hub, R.id.ll_recharge_record)?.component?.className)
        val loss = tile(hub, R.id.ll_card_report_loss)!!
        // Card loss and e-invoice both open Flutter screens, and only the route extra tells them
        // apart.
        assertEquals(FlutterActivity::class.java.name to "cardLoss", loss.component?.className to loss.getStringExtra("route"))
        assertEquals("inputCardNo", tile(hub, R.id.ll_e_invoice)?.getStringExtra("route"))
        hub.findViewById<View>(R.id.ll_service_phone).performClick()
        // The number is dialled only after the dialog's confirm button. ACTION_DIAL opens the
        // dialer with the number rather than placing the call.
        clickDialogButton("确认拨打")
        val dial = nextStartedIntent()!!
        assertEquals(Intent.ACTION_DIAL to "tel:0000-0000000", dial.action to dial.dataString)
    }

    @Test
    fun balanceShowsTheHeldCardsNumberBalanceAndRecords() {
        enableNfc()
        login()
        openHub().findViewById<View>(R.id.ll_card_remainder).performClick()
        val screen = AppTestSupport.followTo(CardRemainderActivity::class.java)!!
        // The card is held only after the screen is up, so the reader that the screen started
        // receives the tag.
        hold(StandInCard.sample())
        // The sample card reads as its card number, a balance of 12.50 (the 1250 fen
        // NfcProtocolTest parses) and its ride rows.
        assertTrue(waitFor { texts(screen).containsAll(listOf("8630100000000001234", "12.50", "消费", "-2.00", "-1.00")) })
    }

    @Test
    fun balanceScreenTellsOfNfcOffUnreadableAndInvalidCardsAndNoNfc() {
        val intent = Intent(AppTestSupport.openHome(), CardRemainderActivity::class.java)
        // The same intent is launched three times so each state gets a fresh screen: NFC off, then
        // a lost tag and a disabled card on one screen, then no NFC hardware.
        enableNfc(on = false)
        AppTestSupport.launch(intent)
        assertTrue(waitFor { dialogTexts().contains("请确认NFC功能是否正常开启，如果未开启可能无法正常进行市民卡充值哦~") })
        enableNfc()
        AppTestSupport.launch(intent)
        // hold(null) leaves no card, so StandInIsoDep throws TagLostException on the first
        // exchange.
        hold(null)
        assertTrue(waitFor { dialogTexts().contains("读卡失败，请检查卡片是否正确后重试") })
        // Dismissing the read-failure dialog means the next dialog is the latest one dialogTexts
        // reads.
        clickDialogButton("确认")
        // enabled = false makes the card read as invalid, which gives a different message from an
        // unreadable card.
        hold(StandInCard.sample().apply { enabled = false })
        assertTrue(waitFor { dialogTexts().contains("卡片失效，暂不支持该卡的余额查询") })
        // Set after enableNfc, so only the hardware check differs for the last launch.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        AppTestSupport.launch(intent)
        assertTrue(waitFor { dialogTexts().contains("您的设备暂不支持，请用带有nfc的设备进行重试") })
    }

    @Test
    fun historyPagesItsOrdersReloadsOnUpdatesAndARowOpensItsDetail() {
        val user = login()
        // Eleven orders with amounts 10.00 to 110.00, paid at even indices. Eleven is one more
        // than the first load shows, so the list starts at 10 rows and ll_more fetches the
        // eleventh.
        repeat(11) { server.order(user, "8630100000000001234", "1", "${it + 1}0.00", it % 2 == 0) }
        openHub().findViewById<View>(R.id.ll_recharge_record).performClick()
        val history = AppTestSupport.followTo(RechargeRecordActivity::class.java)!!
        val list = history.findViewById<RecyclerView>(R.id.rv_recharge_record)
        assertTrue(waitFor { list.adapter?.itemCount == 10 && texts(history).containsAll(listOf("支付成功", "未支付", "110.0")) })
        history.findViewById<View>(R.id.ll_more).performClick()
        assertTrue(waitFor { list.adapter?.itemCount == 11 })
        server.order(user, "8630100000000001234", "2", "5.00", false)
        EventBusUtil.post(UpdateRechargeRecordEvent())
        // The event reloads from the first page: with twelve orders the list is back to 10 rows,
        // and the new 5.00 order, shown as 5.0, is among them.
        assertTrue(waitFor { list.adapter?.itemCount == 10 && texts(history).contains("5.0") })
        // The click listener sits on the row's inner layout view, and the detail intent carries
        // the title 订单详情.
        list.getChildAt(0).findViewById<View>(R.id.layout).performClick()
        val detail = nextStartedIntent()!!
        assertEquals(RechargeOrderDetailActivity::class.java.name to "订单详情", detail.component?.className to detail.getStringExtra("title"))
    }

    @Test
    fun aFailedReloadLeavesNoOldRowsAndShowsTheEmptyPage() {
        server.order(login(), "8630100000000001234", "1", "30.00", true)
        openHub().findViewById<View>(R.id.ll_recharge_record).performClick()
        val history = AppTestSupport.followTo(RechargeRecordActivity::class.java)!!
        val list = history.findViewById<RecyclerView>(R.id.rv_recharge_record)
        // Uses childCount rather than itemCount so the row is known to be laid out, and a later
        // count of 0 proves it was removed.
        assertTrue(waitFor { list.childCount == 1 })
        // From here the record list endpoint answers an error, so the reload fails.
        AppTestSupport.server.answerError("/gateway/buscard/rechargeInfoList", "50000", "服务繁忙")
        EventBusUtil.post(UpdateRechargeRecordEvent())
        // A failed reload must clear the earlier row as well as show the empty view.
        assertTrue(waitFor { history.findViewById<View>(R.id.ll_recharge_record_empty).isShown && list.childCount == 0 })
    }

    @Test
    fun detailCancelsAnUnpaidOrderAndRefundsAPaidOne() {
        val user = login()
        val paid = server.order(user, "8630100000000001234", "1", "30.00", true)
        val unpaid = server.order(user, "8630100000000001234", "2", "20.00", false)
        openHub().findViewById<View>(R.id.ll_recharge_record).performClick()
        val history = AppTestSupport.followTo(RechargeRecordActivity::class.java)!!
        val list = history.findViewById<RecyclerView>(R.id.rv_recharge_record)
        // Waits for both rows each time, since the history reloads after the first detail closes.
        fun open(row: Int): RechargeOrderDetailActivity {
            assertTrue(waitFor { list.childCount == 2 })
            list.getChildAt(row).findViewById<View>(R.id.layout).performClick()
            return AppTestSupport.followTo(RechargeOrderDetailActivity::class.java)!!
        }
        // Row 0 is the unpaid order, which was created second, so newer orders come first.
        val first = open(0)
        assertTrue(texts(first).containsAll(listOf(unpaid, "未支付", "微信", "取消支付", "去支付")))
        first.findViewById<View>(R.id.ll_deal_left).performClick()
        assertTrue(waitFor { first.isFinishing })
        // Cancelling sets orderStat 3 on the server; refunding a paid order below sets 6.
        assertEquals("3", server.order(unpaid).get("orderStat").asString)
        assertTrue(waitFor { texts(history).contains("已取消") })
        val second = open(1)
        assertTrue(texts(second).containsAll(listOf(paid, "支付成功", "申请退款", "去充值")))
        second.findViewById<View>(R.id.ll_deal_left).performClick()
        assertTrue(waitFor { second.isFinishing })
        assertEquals("6", server.order(paid).get("orderStat").asString)
    }
}
