/*
 * Robolectric tests of the ride-code card's balance flows against the ride-code server that
 * AppTestSupport runs. They cover viewing the balance, recharging through Alipay, WeChat and
 * UnionPay, the result screen, ride records and their detail, and withdrawing with its review.
 * Each test logs in with a starting balance and opens a screen from the code tab or by ARouter
 * route. It then drives the screen by clicks and checks both the screen and the server's account.
 * Loads and payment results arrive asynchronously, so checks go through waitFor or toastSays.
 */
package com.fenvolin.code

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.code.CodeTestSupport.codePage
import com.fenvolin.code.CodeTestSupport.login
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.code.CodeTestSupport.openCodeTab
import com.fenvolin.code.CodeTestSupport.texts
import com.fenvolin.code.ui.activity.BalanceListActivity
import com.fenvolin.code.ui.activity.BalanceRechargeActivity
import com.fenvolin.code.ui.activity.BalanceRechargeResultActivity
import com.fenvolin.code.ui.activity.BalanceRecordActivity
import com.fenvolin.code.ui.activity.BalanceRecordDetailActivity
import com.fenvolin.code.ui.activity.BalanceRefundActivity
import com.fenvolin.code.ui.activity.BalanceRefundResultActivity
import com.fenvolin.code.ui.activity.CardDetailActivity
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.xining.ui.activity.MainActivity
import android.content.pm.PackageInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.fenvolin.common.dialog.LoadingDialog
import com.fenvolin.xining.wxapi.WXPayEntryActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Jobs 3 to 10: balance, recharge and its result, ride records and detail, withdraw, review, list. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * A getter, so the server is fetched on every use instead of being captured at construction.
     */
    private val rideCode get() = AppTestSupport.server.rideCode()

    /**
     * Navigates by route and waits for an activity of the given class; the !! fails the test if
     * none starts.
     */
    private fun <T : android.app.Activity> open(route: String, cls: Class<T>): T {
        ARouter.getInstance().build(route).navigation()
        return AppTestSupport.followTo(cls)!!
    }

    private fun click(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Searches the window depth first for a TextView whose text matches exactly. If that view's
     * parent has a click listener, the parent is clicked instead, so a label inside a clickable
     * tile clicks the tile.
     */
    private fun clickText(activity: android.app.Activity, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(activity.window.decorView)!!
        (if (view.parent is View && (view.parent as View).hasOnClickListeners()) view.parent as View else view).performClick()
    }

    /** Picks an amount tile and a channel and submits. */
    private fun recharge(activity: BalanceRechargeActivity, amount: String, channel: String) {
        // The channel list fills after loading. Waiting for its three rows keeps the clicks from
        // landing before the channels exist.
        assertTrue(AppTestSupport.waitFor { activity.findViewById<android.view.ViewGroup>(R.id.ll_all_channels).childCount == 3 })
        clickText(activity, amount)
        clickText(activity, channel)
        click(activity, R.id.bt_recharge)
    }

    /**
     * Polls only the most recent toast until it shows the text or the wait ends.
     */
    private fun toastSays(text: String) = AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun balanceDetailShowsTheBalanceAndWithdrawAsksBeforeOpeningTheForm() {
        login(balance = "12.50")
        val main = openCodeTab()
        codePage(main).findViewById<View>(R.id.ll_balance_details).performClick()
        val detail = AppTestSupport.followTo(CardDetailActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { texts(detail).contains("12.50") })
        click(detail, R.id.balance_withdraw)
        // Waits a fixed half second on a condition that never holds, giving the confirmation
        // dialog time to appear.
        AppTestSupport.waitFor(500) { false }
        // The dialog is the newest fragment of the detail screen.
        val dialog = detail.supportFragmentManager.fragments.last().requireView()
        assertTrue(AppTestSupport.visibleTexts(dialog).contains("提现申请"))
        // Confirming the dialog must open the withdraw form.
        dialog.findViewById<View>(com.fenvolin.common.R.id.tv_positive).performClick()
        assertEquals(BalanceRefundActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun withdrawIsRefusedBelowOneYuanAndLeadsToTheReviewWhileUnderReview() {
        val id = login(balance = "0.99")
        val detail = open("/code/cardDetail", CardDetailActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(detail).contains("0.99") })
        click(detail, R.id.balance_withdraw)
        // 0.99 is below the one-yuan floor, so the withdrawal is refused with a toast.
        assertTrue(toastSays("余额小于1元，无法提现"))
        // paymentStat 2 marks a withdrawal under review. While it holds, recharge is refused and
        // withdraw leads to the review screen.
        rideCode.account(id)!!.paymentStat = "2"
        click(detail, R.id.recharge)
        AppTestSupport.followTo(BalanceRechargeActivity::class.java)
        assertTrue(toastSays("提现审核中，暂不能充值"))
        // A new detail screen is opened so that it loads the changed state.
        val again = open("/code/cardDetail", CardDetailActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(again).contains("0.99") })
        click(again, R.id.balance_withdraw)
        assertEquals(BalanceRefundResultActivity::class.java.name, AppTestSupport.nextStartedIntent()?.component?.className)
    }

    @Test
    fun rechargeThroughAlipayEndsUnpaidAndTheOrderStaysPending() {
        val id = login(balance = "0")
        val main = openCodeTab()
        codePage(main).findViewById<View>(R.id.ll_balance_deposit).performClick()
        val screen = AppTestSupport.followTo(BalanceRechargeActivity::class.java)!!
        // Without payNextOrder the server leaves the order unpaid, so Alipay ends in 支付失败.
        recharge(screen, "50元", "支付宝")
        assertTrue(toastSays("支付失败"))
        // The recharge screen stays open and the balance stays zero.
        assertFalse(screen.isFinishing)
        assertEquals(0, rideCode.account(id)!!.balance.signum())
    }

    @Test
    fun rechargeThroughWeChatSendsTheOrderToWeChatAndEndsWithItsAnswer() {
        val id = login(balance = "0")
        // Installs WeChat's package so that WeChat appears installed to the app.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val detail = open("/code/cardDetail", CardDetailActivity::class.java)
        click(detail, R.id.recharge)
        val screen = AppTestSupport.followTo(BalanceRechargeActivity::class.java)!!
        // Counts the earlier requests so that each round can wait for exactly one new one.
        val sent = WXAPIFactory.sentRequests.size
        // Two rounds on the same screen. First WeChat answers -2, a cancelled payment, and then 0,
        // success; the cancelled round must leave the balance untouched.
        for ((i, answer) in listOf(-2, 0).withIndex()) {
            recharge(screen, "20元", "微信")
            assertTrue(AppTestSupport.waitFor { WXAPIFactory.sentRequests.size == sent + i + 1 })
            val order = WXAPIFactory.sentRequests.last() as PayReq
            // The request must carry the Sign=WXPay package value, a prepay id starting with R and
            // a 16-character nonce.
            assertTrue(order.partnerId == "standin" && order.packageValue == "Sign=WXPay" && order.prepayId.startsWith("R") && order.nonceStr.length == 16)
            if (answer == 0) {
                // WeChat's server takes the payment of the order.
                rideCode.payNextOrder()
                // The prepay id goes in a JSON body, and reading the response completes the
                // request.
                val http = URL("http://api.mch.weixin.example/standin/pay").openConnection() as HttpURLConnection
                http.doOutput = true
                http.outputStream.use { it.write("""{"order":"${order.prepayId}"}""".toByteArray()) }
                http.inputStream.close()
            }
            // WeChat starts the app's pay entry with its answer.
            AppTestSupport.launch(Intent(screen, WXPayEntryActivity::class.java).putExtra("wx_err_code", answer))
            if (answer == -2) {
                assertTrue(toastSays("支付失败"))
                // No LoadingDialog may remain after the failure.
                assertTrue(AppTestSupport.waitFor { screen.supportFragmentManager.fragments.none { it is LoadingDialog } })
                assertEquals(0, rideCode.account(id)!!.balance.signum())
            }
        }
        // Only the successful round reaches the result screen, and the detail screen opened first
        // must refresh to 20.00.
        val result = AppTestSupport.followTo(BalanceRechargeResultActivity::class.java)!!
        assertTrue(texts(result).containsAll(listOf("支付成功", "20")))
        assertTrue(AppTestSupport.waitFor { texts(detail).contains("20.00") })
    }

    @Test
    fun balanceAndRechargeMayNotExceedFiveHundred() {
        val id = login(balance = "480.00")
        val screen = open("/code/rechargeIndex", BalanceRechargeActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(screen).contains("当前余额：480.0元") })
        // 480.0 plus 50 makes 530, above the 500 cap, so it is refused. 20 makes exactly 500 and
        // goes on to payment.
        recharge(screen, "50元", "支付宝")
        assertTrue(toastSays("充值金额超过上限"))
        recharge(screen, "20元", "银联")
        // The UnionPay route starts an activity for its result. The test launches it by hand,
        // waits for it to finish and hands its result back to the recharge screen.
        var pay: Intent? = null
        assertTrue(AppTestSupport.waitFor { AppTestSupport.nextStartedIntent()?.also { pay = it } != null })
        val payScreen = AppTestSupport.launch(pay!!)
        assertTrue(AppTestSupport.waitFor { payScreen.isFinishing })
        shadowOf(screen).receiveResult(pay, shadowOf(payScreen).resultCode, shadowOf(payScreen).resultIntent)
        // The payment screen finishes without paying, which reads as a cancellation, and the
        // balance stays 480.00.
        assertTrue(toastSays("支付取消"))
        assertEquals(BigDecimal("480.00"), rideCode.account(id)!!.balance)
    }

    @Test
    fun paidRechargeShowsItsResultAndGoToRideOpensTheCodeTab() {
        val id = login(balance = "0")
        val screen = open("/code/rechargeIndex", BalanceRechargeActivity::class.java)
        // Makes the server mark the next order paid, so the Alipay recharge succeeds.
        rideCode.payNextOrder()
        recharge(screen, "50元", "支付宝")
        val result = AppTestSupport.followTo(BalanceRechargeResultActivity::class.java)!!
        assertTrue(texts(result).containsAll(listOf("支付成功", "50")))
        assertEquals(BigDecimal("50.00"), rideCode.account(id)!!.balance)
        click(result, R.id.go_to_ride)
        val main = AppTestSupport.followTo(MainActivity::class.java)!!
        // The go-to-ride button must return to MainActivity with the bus-code tab checked.
        assertTrue(main.findViewById<android.widget.RadioButton>(com.fenvolin.xining.R.id.rb_bus_code).isChecked)
    }

    @Test
    fun rideRecordsShowThisMonthAndLoadMorePages() {
        val id = login(balance = "50")
        // Twelve rides a minute apart this month, plus one 40 days back. That one always falls in
        // an earlier month and must not be listed.
        repeat(12) { rideCode.ride(id, "${it + 1}路", 200, 0, System.currentTimeMillis() - it * 60_000L) }
        rideCode.ride(id, "9路", 200, 0, System.currentTimeMillis() - 40L * 24 * 3600_000)
        val main = openCodeTab()
        codePage(main).findViewById<View>(R.id.ll_take_bus_records).performClick()
        val records = AppTestSupport.followTo(BalanceRecordActivity::class.java)!!
        val list = records.findViewById<RecyclerView>(R.id.rv_balance_record)
        // The first page holds 10 rows, and loadData(false) fetches the next, bringing the list to
        // all 12 of this month.
        assertTrue(AppTestSupport.waitFor { list.adapter?.itemCount == 10 })
        records.loadData(false)
        assertTrue(AppTestSupport.waitFor { list.adapter?.itemCount == 12 })
    }

    @Test
    fun aRideRecordOpensItsDetail() {
        val id = login(balance = "10")
        // 200 and 100 fen show as a 2.00元 fare, 乘车优惠 -1.00元 and - 1.00元 charged.
        rideCode.ride(id, "1路", 200, 100, System.currentTimeMillis())
        val records = open("/code/BalanceRecordActivity", BalanceRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.rv_balance_record)
        assertTrue(AppTestSupport.waitFor { list.childCount == 1 })
        list.getChildAt(0).performClick()
        val detail = AppTestSupport.followTo(BalanceRecordDetailActivity::class.java)!!
        assertTrue(texts(detail).containsAll(listOf("- 1.00元", "2.00元", "乘车优惠 -1.00元", "支付成功")))
        val operator = detail.findViewById<TextView>(R.id.tv_proprietor_name)
        // The operator row must show its label and the operator's name under one parent.
        assertEquals(listOf("运营公司", "西宁公交集团第一分公司"), AppTestSupport.visibleTexts(operator.parent as View))
    }

    @Test
    fun withdrawSendsTheWholeBalanceBackToThePayingAccountForReview() {
        val id = login()
        val phone = UserInfoManager.getLoginName()
        // One paid recharge of 30 through channel 1, which the form shows as 支付宝.
        rideCode.rechargePaid(id, "1", "30")
        val form = open("/code/withdrawIndex", BalanceRefundActivity::class.java)
        // The phone is shown masked: its first three and last four characters around ****.
        assertTrue(AppTestSupport.waitFor { texts(form).containsAll(listOf("30.00", "支付宝", phone.take(3) + "****" + phone.takeLast(4))) })
        click(form, R.id.bt_refund)
        AppTestSupport.followTo(BalanceRefundResultActivity::class.java)!!
        // Submitting puts the account under review, paymentStat 2.
        assertEquals("2", rideCode.account(id)!!.paymentStat)
    }

    @Test
    fun withdrawGoesBackThroughTheChannelPickedAmongTheListedOnes() {
        val id = login()
        rideCode.rechargePaid(id, "1", "30")
        // Two paid channels, 1 with 30 and 3 with 20, so the form offers a choice.
        rideCode.rechargePaid(id, "3", "20")
        val form = open("/code/withdrawIndex", BalanceRefundActivity::class.java)
        assertTrue(AppTestSupport.waitFor { form.findViewById<View>(R.id.bt_refund).isEnabled })
        click(form, R.id.rl_refund_channel)
        form.supportFragmentManager.executePendingTransactions()
        // executePendingTransactions makes the dialog findable by its tag right after the click.
        val choose = form.supportFragmentManager.findFragmentByTag("SimpleSelectDialog") as androidx.fragment.app.DialogFragment
        assertTrue(AppTestSupport.waitFor { AppTestSupport.visibleTexts(choose.requireView()).contains("支付宝") })
        // Each row of the list is the text itself.
        com.fenvolin.usercenter.UserCenterSupport.findText(choose.requireView(), "支付宝")!!.performClick()
        assertTrue(AppTestSupport.waitFor { form.findViewById<View>(R.id.bt_refund).isEnabled })
        assertEquals("支付宝", form.findViewById<TextView>(R.id.tv_refund_channel).text.toString())
        click(form, R.id.bt_refund)
        val review = AppTestSupport.followTo(BalanceRefundResultActivity::class.java)!!
        // The chosen 支付宝 reaches the review screen as channel id 1 in its route parameters.
        assertEquals("1", (review.intent.getSerializableExtra("route_params_map") as Map<*, *>)["refund_channel_id"])
    }

    @Test
    fun reviewScreenBacksTheWithdrawalOut() {
        val id = login()
        rideCode.rechargePaid(id, "2", "30")
        rideCode.account(id)!!.paymentStat = "1"
        val form = open("/code/withdrawIndex", BalanceRefundActivity::class.java)
        assertTrue(AppTestSupport.waitFor { form.findViewById<View>(R.id.bt_refund).isEnabled })
        click(form, R.id.bt_refund)
        val review = AppTestSupport.followTo(BalanceRefundResultActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { texts(review).contains("撤回提现申请") })
        click(review, R.id.tv_refund_withdraw)
        assertTrue(toastSays("撤回提现申请成功"))
        // Backing out shows a toast and closes the review screen.
        assertTrue(review.isFinishing)
        // The server must return paymentStat to 1, its value before the withdrawal.
        assertEquals("1", rideCode.account(id)!!.paymentStat)
    }

    @Test
    fun balanceListShowsRechargesAndWithdrawals() {
        val id = login()
        rideCode.rechargePaid(id, "1", "30")
        val screen = open("/code/rechargeIndex", BalanceRechargeActivity::class.java)
        // The failed 10 recharge is still listed as 充值中, next to the paid 30 as 充值成功.
        recharge(screen, "10元", "支付宝")
        assertTrue(toastSays("支付失败"))
        val list = open("/code/balanceList", BalanceListActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(list).containsAll(listOf("+10", "充值中", "+30", "充值成功")) })
    }
}
