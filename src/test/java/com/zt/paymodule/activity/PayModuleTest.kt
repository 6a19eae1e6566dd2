/*
 * Robolectric tests that walk the pay screens against the test server AppTestSupport holds. Each
 * test logs a user in, seeds server state through server (coupons, the ride-code account, rides,
 * app config), reaches a screen and asserts its texts, views or the server's state after clicks.
 * Screens are reached three ways: open launches an intent built here, started launches whatever
 * AppTestSupport.nextStartedIntent returns after a static start call, and followTo picks up the
 * screen a click started. The Me-tab tests host MeFragment in a plain FragmentActivity through
 * openMe.
 */
package com.zt.paymodule.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.bus.memodule.MeFragment
import com.fenvolin.code.CodeTestSupport.login
import com.fenvolin.code.CodeTestSupport.texts
import com.fenvolin.xining.AppTestSupport
import com.fenvolin.jalrodexBus.wxapi.WXPayEntryActivity
import com.zt.paymodule.R
import com.zt.paymodule.constant.PayConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The oldest version's pay screens (wallet, withdrawal, recharge, coupons, web page, WeChat's answer). */
@RunWith(RobolectricTestRunner::class)
class PayModuleTest {
    @get:Rule
    val app = AppTestSupport.rule()

    /**
     * A getter, so each use reads AppTestSupport.server afresh instead of a value captured when
     * the test object was built.
     */
    private val server get() = AppTestSupport.server

    /**
     * Builds and sets up a new plain Activity on every call; in this file it only serves as the
     * Context for start calls and intents.
     */
    private fun caller() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The first !! fails when no intent is waiting, and Class.cast throws if the launched activity
     * is of another class.
     */
    private fun <T : Activity> started(cls: Class<T>): T = cls.cast(AppTestSupport.launch(AppTestSupport.nextStartedIntent()!!))!!

    @Test
    fun theCouponListShowsTheCouponsTheServerGaveTheUser() {
        val id = login()
        TakeBusCouponListActivity.start(caller())
        val none = started(TakeBusCouponListActivity::class.java)
        // With no coupons yet, the list is read only once the loading dialog has closed, so an
        // empty adapter means an empty answer rather than one not yet arrived.
        assertTrue(AppTestSupport.waitFor { !none.loadingDialog.isShowing })
        assertEquals(0, none.findViewById<RecyclerView>(R.id.rv_coupon_list).adapter!!.itemCount)
        server.coupons().give(id, "乘车立减券", "3", 1.0)
        // A second list is started to see the coupon given above; its amount 1.0 is expected as
        // the text ¥1.0.
        TakeBusCouponListActivity.start(none)
        val one = started(TakeBusCouponListActivity::class.java)
        assertTrue(AppTestSupport.waitFor { texts(one).contains("乘车立减券") && texts(one).contains("¥1.0") })
    }

    private fun <T : Activity> open(cls: Class<T>): T = cls.cast(AppTestSupport.launch(Intent(caller(), cls)))!!

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theBalanceIsWithdrawnThroughTheChannelItCameInByAndGoesUnderReview() {
        val id = login(balance = "12.50")
        // A paid recharge of 10 on top of the login balance: 12.50 plus 10 gives the 22.50 the
        // balance screen must show and the result screen must report as withdrawn.
        server.rideCode().rechargePaid(id, "1", "10")
        val balance = open(BalanceActivity::class.java)
        assertTrue(AppTestSupport.waitFor { text(balance, R.id.banlance_value) == "22.50" })
        balance.findViewById<View>(R.id.balance_withdraw).performClick()
        val withdraw = started(BalanceWithDrawActivity::class.java)
        assertTrue(AppTestSupport.waitFor { text(withdraw, R.id.withdraw_channel_account_tv).contains("****") })
        assertEquals("支付宝", text(withdraw, R.id.choose_withdraw_mode))
        withdraw.findViewById<View>(R.id.submit).performClick()
        val result = AppTestSupport.followTo(WithDrawResultActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { text(result, R.id.withdraw_value) == "22.50" })
        // paymentStat is compared as the string "2" on the server's copy of the account, not read
        // from the screen.
        assertEquals("2", server.rideCode().account(id)!!.paymentStat)
    }

    @Test
    fun aRechargeStaysUnpaidUntilPaidAndThenShowsItsResult() {
        val id = login(balance = "0")
        val recharge = open(RechargeActivity::class.java)
        assertTrue(AppTestSupport.waitFor { recharge.payWays.size == 3 })
        recharge.findViewById<View>(R.id.start).performClick()
        // Start is pressed before any order is paid, so the attempt must end in the failure toast
        // and the server balance must stay zero; signum is 0 for 0 and 0.00 alike.
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" })
        assertEquals(0, server.rideCode().account(id)!!.balance.signum())
        // Only after this does a press of start meet a paid order, so the second press reaches the
        // result screen.
        server.rideCode().payNextOrder()
        recharge.findViewById<View>(R.id.start).performClick()
        val result = AppTestSupport.followTo(RechargeResultActivity::class.java)!!
        assertEquals("10.00元", text(result, R.id.recharge_value))
        // toPlainString keeps the BigDecimal's scale, so the stored balance must be exactly 10.00,
        // not 10 or 10.0.
        assertEquals("10.00", server.rideCode().account(id)!!.balance.toPlainString())
    }

    @Test
    fun weChatsPayAnswerReachesItsEntryScreen() {
        login(balance = "0")
        // rechargeAmount is shared static state, cleared here so the wait below can only end on
        // the amount this recharge sets.
        PayConstants.rechargeAmount = null
        val recharge = open(RechargeActivity::class.java)
        val ways = recharge.findViewById<RecyclerView>(R.id.rv_pay_way)
        // The ways' rows exist once the list is laid out after their answer.
        assertTrue(AppTestSupport.waitFor { recharge.payWays.size == 3 && !ways.hasPendingAdapterUpdates() && ways.findViewHolderForAdapterPosition(1) != null })
        ways.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        recharge.findViewById<View>(R.id.start).performClick()
        assertTrue(AppTestSupport.waitFor { PayConstants.rechargeAmount == "10.00" })
        // WeChat's part: it starts the app's entry screen with its answer (command 5 = pay, code 0 = paid).
        val answer = Intent(recharge, WXPayEntryActivity::class.java).putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0)
        val entry = AppTestSupport.launch(answer)
        assertTrue(texts(entry).containsAll(listOf("充值结果", "支付成功", "10.00")))
    }

    /** The older main screen's last tab, in a plain activity as its host would hold it. */
    private fun openMe(): MeFragment {
        // commitNow adds the fragment synchronously, so requireView works as soon as openMe
        // returns; android.R.id.content is the activity's own content frame.
        val me = MeFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        return me
    }

    @Test
    fun theMeTabsRideRecordsShowTheUsersRidesByMonthAndEachRideOpensItsDetail() {
        val id = login(balance = "5")
        // Two rides, 1路 first, each recorded with 200 and the current time; 200 shows as -2.00
        // below.
        listOf("1路", "2路").forEach { server.rideCode().ride(id, it, 200, 0, System.currentTimeMillis()) }
        openMe().requireView().findViewById<View>(com.fenvolin.bus.memodule.R.id.ll_coupon).performClick()
        val records = AppTestSupport.followTo(TakeBusRecordActivity::class.java)!!
        assertTrue(AppTestSupport.waitFor { texts(records).containsAll(listOf("乘车记录", "西宁公交集团第一分公司", "-2.00")) })
        val list = records.findViewById<ListView>(R.id.listView)
        // Newest first; each ride's line, its line's bus, the pay way (the self card's stored value) and operator.
        for ((row, line, operator) in listOf(Triple(1, "2", "第二"), Triple(2, "1", "第一"))) {
            // getChildAt counts only laid-out rows, so both rides must be on screen; each detail
            // comes from its own click.
            list.getChildAt(row).performClick()
            val detail = AppTestSupport.followTo(TakeBusRecordDetailActivity::class.java)!!
            assertTrue(texts(detail).containsAll(listOf("- 2.00元", "支付成功", "${line}路", "西宁公交集团${operator}分公司")))
            // The bus number is printed on failure; it must be a fixed plate prefix, the line's
            // digit and three more digits.
            assertTrue(text(detail, R.id.bus_no), text(detail, R.id.bus_no).matches(Regex("青A-$line\\d{3}")))
            assertTrue(text(detail, R.id.pay_mode).endsWith(" - 储值"))
        }
    }

    @Test
    fun theMeTabsCardPackShowsTheUsersCard() {
        val id = login(balance = "5")
        val me = openMe()
        // Nothing in this test fetches the app info, so this wait relies on the login or the Me
        // tab storing it before the card pack opens.
        assertTrue(AppTestSupport.waitFor { com.fenvolin.common.util.SharePrefUtil.getAppInfo().isNotEmpty() })
        me.requireView().findViewById<View>(com.fenvolin.bus.memodule.R.id.ll_card_bag).performClick()
        val pack = AppTestSupport.followTo(JalrodexCardPackActivity::class.java)!!
        val cardNo = server.rideCode().account(id)!!.ecardNo
        // The expected card number comes from the server's account, so it follows whatever number
        // the server assigned at login.
        assertTrue(AppTestSupport.waitFor { texts(pack).containsAll(listOf("卡包", "西宁公交乘车码", "NO.$cardNo")) })
    }

    @Test
    fun withCouponsOnTheCardPackShowsTheCardThenTheRideCouponsEntryWithTheirCount() {
        // Set first, ahead of login and the Me tab, so the configuration read afterwards already
        // carries it; the wait below checks that ConfigUtil2 reports coupons enabled.
        server.appConfig("coupon", "1")
        val id = login(balance = "5")
        repeat(2) { server.coupons().give(id, "乘车立减券", "3", 1.0) }
        val me = openMe()
        assertTrue(AppTestSupport.waitFor { com.zt.publicmodule.core.util.ConfigUtil2.isCouponEnabled() })
        me.requireView().findViewById<View>(com.fenvolin.bus.memodule.R.id.ll_card_bag).performClick()
        val pack = AppTestSupport.followTo(JalrodexCardPackActivity::class.java)!!
        val order = listOf("NO.${server.rideCode().account(id)!!.ecardNo}", "乘车优惠券", "共2张", "查看我的乘车优惠券")
        // filter keeps only the expected strings in screen order, so equality checks their
        // sequence, and a missing or repeated one fails it too.
        assertTrue(AppTestSupport.waitFor { texts(pack).filter { it in order } == order })
    }

    @Test
    fun theCardPacksAndTheRidePagersCustomBusLinksOpenTheMainScreenOnItsCustomBusTab() {
        login(balance = "5")
        val me = openMe()
        assertTrue(AppTestSupport.waitFor { com.fenvolin.common.util.SharePrefUtil.getAppInfo().isNotEmpty() })
        me.requireView().findViewById<View>(com.fenvolin.bus.memodule.R.id.ll_card_bag).performClick()
        val rows = AppTestSupport.followTo(JalrodexCardPackActivity::class.java)!!.findViewById<RecyclerView>(R.id.rv_card_pack)
        // A lambda, so each call searches the rows laid out at that moment; a RecyclerView's
        // children are only those rows.
        val entry = { rows.children.firstOrNull { "查看优巴士优惠券" in AppTestSupport.visibleTexts(it) } }
        // The entry is below the screen's fold: the list is scrolled to its end, as the user would.
        assertTrue(AppTestSupport.waitFor { rows.scrollToPosition(rows.adapter!!.itemCount - 1); entry() != null })
        val pager = AppTestSupport.launch(Intent(caller(), TakeBusNewActivity::class.java).putExtra("cardType", "selfCard"))
        // entry() is read again after the scroll; the view with id back inside that row is the
        // link clicked.
        for (link in listOf(entry()!!.findViewById(R.id.back), pager.findViewById<View>(R.id.ll_change_custom_bus))) {
            link.performClick()
            val main = AppTestSupport.followTo(com.fenvolin.xining.ui.activity.MainActivity::class.java)!!
            assertTrue(main.findViewById<android.widget.RadioButton>(com.fenvolin.xining.R.id.rb_customized_bus).isChecked)
        }
    }

    @Test
    fun theCardPackEndsWithOneEmptyMerchantCouponsRowWhenTheUserHasNone() {
        login(balance = "5")
        val rows = open(JalrodexCardPackActivity::class.java).findViewById<RecyclerView>(R.id.rv_card_pack)
        // Counts matching rows among the laid-out children, so a second empty row would push the
        // count above 1.
        val empty = { rows.children.count { "暂无商户优惠券" in AppTestSupport.visibleTexts(it) } }
        // Scrolled to its end, as the user would.
        assertTrue(AppTestSupport.waitFor { rows.scrollToPosition(rows.adapter!!.itemCount - 1); empty() > 0 })
        assertEquals(1, empty())
    }

    @Test
    fun theWalletShowsTheStoredValueBalanceAndTheCard() {
        val id = login(balance = "8.00")
        val wallet = open(WalletActivity::class.java)
        val cardNo = server.rideCode().account(id)!!.ecardNo
        assertTrue(AppTestSupport.waitFor { texts(wallet).containsAll(listOf("账户余额", "8.00", "No.$cardNo", "储值模式")) })
    }

    @Test
    fun aCouponsDetailShowsItsCode() {
        val id = login()
        val couponId = server.coupons().give(id, "乘车八折券", "4", 8.0)
        JalrodexCouponDetaiActivity.start(caller(), couponId, 0)
        val detail = started(JalrodexCouponDetaiActivity::class.java)
        assertTrue(AppTestSupport.waitFor { detail.findViewById<android.widget.ImageView>(R.id.iv_coupon_qrcode).drawable != null })
        assertTrue("乘车八折券" in texts(detail))
    }

    @Test
    fun aFailedRideIsPaidAgainOnlyOnceTheTestPays() {
        val id = login(balance = "0")
        // The user has a balance of 0 when the ride is recorded, and its detail below must show
        // the failed payment.
        server.rideCode().ride(id, "2路", 200, 0, System.currentTimeMillis())
        TakeBusRecordActivity.start(caller())
        val records = started(TakeBusRecordActivity::class.java)
        assertTrue(AppTestSupport.waitFor { records.findViewById<ListView>(R.id.listView).childCount == 2 })
        records.findViewById<ListView>(R.id.listView).getChildAt(1).performClick()
        val detail = started(TakeBusRecordDetailActivity::class.java)
        assertTrue("支付失败" in texts(detail))
        // A local function, so both attempts open the pay-again dialog and pick its first way in
        // the same steps.
        fun payAgainWithAlipay() {
            detail.findViewById<View>(R.id.re_pay).performClick()
            val ways = { (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rv_pay_again_way)) }
            // Only once payDialog shows and its list has laid out three ways is child 0 there to
            // click.
            assertTrue(AppTestSupport.waitFor { detail.payDialog?.isShowing == true && ways()?.childCount == 3 })
            ways()!!.getChildAt(0).performClick()
        }
        payAgainWithAlipay()
        assertTrue(AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" })
        // From here the next order is paid, so the second attempt turns the detail to 支付成功.
        server.rideCode().payNextOrder()
        payAgainWithAlipay()
        assertTrue(AppTestSupport.waitFor { texts(detail).contains("支付成功") })
    }
}
