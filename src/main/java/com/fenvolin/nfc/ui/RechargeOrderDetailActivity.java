/*
 * Shows one card recharge order that arrives as a serializable intent extra, and offers the
 * follow-up actions its status code allows. bindOrderData fills the labels and stores orderStatus;
 * applyOrderStat turns that code into a label, a color and a set of visible buttons; the three
 * click handlers branch on the same code. Button taps call CardRechargeViewModel to pay again,
 * refund or close the order, or open CardRechargeActivity. The observers in onCreate receive the
 * results and hand payment to PayManager. A successful payment, refund or close posts
 * UpdateRechargeRecordEvent so the record list reloads.
 */
package com.fenvolin.nfc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import app.pay.PayCallbacks;
import app.pay.PayManager;
import com.fenvolin.nfc.model.response.CardRechargeResultInfo;
import com.fenvolin.nfc.model.response.CardRefundInfo;
import com.fenvolin.nfc.viewmodel.CardRechargeViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Unit;
import com.fenvolin.nfc.model.request.CommonOrderRequest;
import com.fenvolin.nfc.model.response.CardRechargeInfo;
import com.fenvolin.nfc.R;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import com.fenvolin.common.base.BaseActivity;
import app.card.nfc.EventBusUtil;
import com.fenvolin.common.extension.LogExtensionKt;
import com.zt.publicmodule.core.util.NetworkUtils;
import com.fenvolin.common.utils.ToastUtil;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.utils.CacheDataUtil;

import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent;

import java.util.List;

public class RechargeOrderDetailActivity extends BaseActivity {

    /**
     * dealView and dealLayout form the single-button row; the dealLeft and dealRight views sit
     * inside dealTwoLayout as the two-button row.
     */
    private TextView orderMoneyView,orderNoView,cardNoView,outTradeNoView,cardTypeView,payChannelView,payAmtView,createTimeView,orderStatView,dealView,dealLeftView,dealRightView;
    private LinearLayout dealLayout,dealTwoLayout,dealLeftLayout,dealRightLayout;
    /**
     * Set only by bindOrderData; it stays null when the intent carries no "rechargeRecordInfo"
     * extra, and every request method then returns early.
     */
    CardRechargeInfo rechargeInfo;
    /**
     * Raw status code from the order, "0" to "7"; every click handler compares against it, so a
     * null value makes all buttons do nothing.
     */
    private String orderStatus;
    private CardRechargeViewModel viewModel;

    /**
     * Must run before bindOrderData, because applyOrderStat changes the visibility and text of the
     * views found here.
     */
    private void initViews() {
        orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
        orderNoView =(TextView) findViewById(R.id.tv_order_no);
        cardNoView =(TextView) findViewById(R.id.tv_card_no);
        outTradeNoView =(TextView) findViewById(R.id.tv_out_trade_no);
        cardTypeView =(TextView) findViewById(R.id.tv_card_type);
        payChannelView =(TextView) findViewById(R.id.tv_pay_channel);
        payAmtView =(TextView) findViewById(R.id.tv_pay_amt_yuan);
        createTimeView =(TextView) findViewById(R.id.tv_create_time);
        orderStatView =(TextView) findViewById(R.id.tv_order_stat);
        dealLayout = (LinearLayout) findViewById(R.id.ll_deal);
        dealView = (TextView) findViewById(R.id.tv_deal);
        dealTwoLayout = (LinearLayout) findViewById(R.id.ll_deal_two);
        dealLeftLayout = (LinearLayout) findViewById(R.id.ll_deal_left);
        dealRightLayout = (LinearLayout) findViewById(R.id.ll_deal_right);
        dealLeftView = (TextView) findViewById(R.id.tv_deal_left);
        dealRightView = (TextView) findViewById(R.id.tv_deal_right);

        dealLayout.setOnClickListener(v -> onDealOneClick());
        dealLeftLayout.setOnClickListener(v -> onDealTwoClick());
        dealRightLayout.setOnClickListener(v -> onDealThreeClick());
    }

    private void bindOrderData() {
        // The record list puts a CardRechargeInfo under this key, so the model must stay
        // Serializable.
        rechargeInfo = (CardRechargeInfo) getIntent().getSerializableExtra("rechargeRecordInfo");
        if(rechargeInfo == null){
            return;
        }
        orderMoneyView.setText(rechargeInfo.getTranAmtYuan()+"");
        orderNoView.setText(rechargeInfo.getOrderNo());
        cardNoView.setText(rechargeInfo.getCardNo());
        outTradeNoView.setText(rechargeInfo.getOutTradeNo());
        cardTypeView.setText(rechargeInfo.getCardType());
        // Channel "1" is shown as Alipay and any other value as WeChat; onPayAgain uses the same
        // test to pick the payment path.
        payChannelView.setText(("1".equals(rechargeInfo.getPayChannel()))?"支付宝":"微信");
        payAmtView.setText(rechargeInfo.getPayAmtYuan()+"");
        createTimeView.setText(rechargeInfo.getCreateTime());
        orderStatus = rechargeInfo.getOrderStat();
        // applyOrderStat both returns the label and, as a side effect, sets the status color and
        // which action buttons show.
        String itemOrderStat = applyOrderStat(orderStatView, orderStatus);
        orderStatView.setText(itemOrderStat);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(getIntent().getStringExtra("title"));

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        initViews();
        // The observers are registered before any button can be tapped, so the results of
        // payAgain, refund and closeOrder are always received.
        viewModel = new ViewModelProvider(this).get(CardRechargeViewModel.class);
        viewModel.getPayAgainResult().observe(this, this::onPayAgain);
        // The refund and close results share one handler and differ only in the toast text.
        viewModel.getRefundResult().observe(this, result -> onOrderChanged(result, "退款申请已提交"));
        viewModel.getCloseOrderResult().observe(this, result -> onOrderChanged(result, "订单已取消"));
        bindOrderData();
    }

    /**
     * Handler for the single-button row, which applyOrderStat shows only for status "7" (refund
     * failed), so in practice this tap requests a refund.
     */
    final void onDealOneClick() {
        if("0".equals(orderStatus) || "2".equals(orderStatus)){//未支付，支付失败  去支付
            requestRecharge();
        }else if("1".equals(orderStatus) || "5".equals(orderStatus)){//支付成功，充值失败 去充值
            goToRecharge();
            finish();
        }else if("7".equals(orderStatus)){//退款失败，再次申请退款
            requestRefund();
        }
    }

    /**
     * Left button of the two-button row: for unpaid or failed payment ("0", "2") it cancels the
     * order; for paid or failed load ("1", "5") it requests a refund.
     */
    final void onDealTwoClick(){
        if("0".equals(orderStatus) || "2".equals(orderStatus)){//未支付，支付失败 取消支付
            requestCloseOrder();
        }else if("1".equals(orderStatus) || "5".equals(orderStatus)){//支付成功，充值失败  申请退款
            requestRefund();
        }
    }

    /**
     * Right button: it pays again, or opens card recharge and closes this screen.
     */
    final void onDealThreeClick() {
        if("0".equals(orderStatus) || "2".equals(orderStatus)){//未支付，支付失败  去支付
            requestRecharge();
        }else if("1".equals(orderStatus) || "5".equals(orderStatus)){//支付成功，充值失败 去充值
            goToRecharge();
            finish();
        }
    }

    /**
     * Used after a successful payment: the event refreshes the record list before the recharge
     * screen opens with rechargeStatus 1, and this detail screen finishes.
     */
    void navigateToRecharge() {
        EventBusUtil.post(new UpdateRechargeRecordEvent());
        Intent rechargeActIntent = new Intent(this, CardRechargeActivity.class);
        rechargeActIntent.putExtra("title", "卡片充值");
        rechargeActIntent.putExtra("rechargeStatus", 1);
        startActivity(rechargeActIntent);
        finish();
    }

    /**
     * Both button rows are hidden first, so exactly one row or none is visible afterwards. Codes
     * "3", "4", "6" and any unknown value show no buttons; an unknown value keeps the label "未知".
     * For example, "7" shows only dealLayout with the refund text.
     */
    private String applyOrderStat(TextView orderStatView, String orderStat) {
        String orderStr = "未知";
        dealLayout.setVisibility(View.GONE);
        dealTwoLayout.setVisibility(View.GONE);
        if("0".equals(orderStat)){
            orderStr = "未支付";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_gray));
            dealTwoLayout.setVisibility(View.VISIBLE);
            dealLeftView.setText("取消支付");
            dealRightView.setText("去支付");
        }else if("1".equals(orderStat)){
            orderStr = "支付成功";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_black));
            dealTwoLayout.setVisibility(View.VISIBLE);
            dealLeftView.setText("申请退款");
            dealRightView.setText("去充值");
        }else if("2".equals(orderStat)){
            orderStr = "支付失败";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_red));
            dealTwoLayout.setVisibility(View.VISIBLE);
            dealLeftView.setText("取消支付");
            dealRightView.setText("去支付");
        }else if("3".equals(orderStat)){
            orderStr = "已取消";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_gray));
        }else if("4".equals(orderStat)){
            orderStr = "充值成功";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_black));
        }else if("5".equals(orderStat)){
            orderStr = "充值失败";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_red));
            dealTwoLayout.setVisibility(View.VISIBLE);
            dealLeftView.setText("申请退款");
            dealRightView.setText("去充值");
        }else if("6".equals(orderStat)){
            orderStr = "退款成功";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_black));
        }else if("7".equals(orderStat)){
            orderStr = "退款失败";
            orderStatView.setTextColor(getResources().getColor(R.color.text_order_stat_red));
            dealLayout.setVisibility(View.VISIBLE);
            dealView.setText("申请退款");
        }
        return orderStr;
    }

    /**
     * This does not pay directly: it asks the server to reissue payment data for the same order
     * number, and onPayAgain receives the result.
     */
    private void requestRecharge() {
        if (!NetworkUtils.isNetworkAvailable(RechargeOrderDetailActivity.this)) {
            ToastUtil.INSTANCE.showShort("网络异常，请检查网络环境后重试");
            return;
        }
        if (rechargeInfo == null) {
            return;
        }
        CommonOrderRequest orderRequest = new CommonOrderRequest();
        orderRequest.setOrderNo(rechargeInfo.getOrderNo());
        LogExtensionKt.d("requestRecharge request = " + new Gson().toJson(orderRequest));
        viewModel.payAgain(orderRequest);
    }

    /**
     * Alipay takes the order string held in the result's package value.
     */
    private void startPay(Object dataMap) {
        PayManager.Companion.getInstance().pay(PayManager.ALIPAY, (String) dataMap, this, this::onPayCallbacks);
    }

    /**
     * mapData (WeChat's request fields) is turned into a LinkedTreeMap through JSON, which gets
     * "payModule" added.
     */
    private void startMapPay(Object mapData) {
        // The round trip through JSON turns the result object into a mutable map, so the extra key
        // can be added before it is serialized again for WeChat.
        LinkedTreeMap dataMaps = new Gson().fromJson(new Gson().toJson(mapData), LinkedTreeMap.class);
        dataMaps.put("payModule", "recharge");
        PayManager.Companion.getInstance().pay(PayManager.WECHAT, new Gson().toJson(dataMaps), this, this::onPayCallbacks);
    }

    /**
     * Unlike payAgain and closeOrder, this path has no network check; it is refused while the
     * order still waits for a card load confirmation.
     */
    private void requestRefund() {
        CommonOrderRequest orderRequest = new CommonOrderRequest();
        if (rechargeInfo == null) {
            return;
        }
        if (isOrderLocked()) {
            ToastUtil.INSTANCE.showShort("您有一笔订单正在进行充值，请稍后重试");
            return;
        }
        orderRequest.setOrderNo(rechargeInfo.getOrderNo());
        viewModel.refund(orderRequest);
    }

    // An order counts as locked when it is missing or still waits for a card load confirmation
    private boolean isOrderLocked() {
        if (rechargeInfo == null || TextUtils.isEmpty(rechargeInfo.getOrderNo())) {
            return true;
        }
        String orderNo = rechargeInfo.getOrderNo();
        // Orders cached for card load confirmation; a match means the card has not yet confirmed
        // the load for this order.
        List<CardLoadConfirmRequest> orders = CacheDataUtil.INSTANCE.getCardLoadConfirm();
        if (orders == null || orders.size() == 0) {
            return false;
        }
        boolean ret = false;
        // The scan runs from the newest entry backwards and stops at the first match. For example,
        // with cached order numbers A, B, C and this order B, it checks C, then B, and returns
        // true.
        for (int i = orders.size() - 1; i >= 0; i--) {
            CardLoadConfirmRequest order = orders.get(i);
            if (order != null && orderNo.equals(order.getOrderNo())) {
                ret = true;
                break;
            }
        }
        LogExtensionKt.d("isLockCardNo result = " + ret);
        return ret;
    }

    /**
     * Unlike navigateToRecharge, this neither posts the refresh event nor finishes; the callers
     * call finish themselves.
     */
    private void goToRecharge() {
        Intent cardActIntent = new Intent(this, CardRechargeActivity.class);
        cardActIntent.putExtra("title", "卡片充值");
        cardActIntent.putExtra("rechargeStatus",1);
        startActivity(cardActIntent);
    }

    private void requestCloseOrder() {
        if (!NetworkUtils.isNetworkAvailable(RechargeOrderDetailActivity.this)) {
            ToastUtil.INSTANCE.showShort("网络异常，请检查网络环境后重试");
            return;
        }
        if (rechargeInfo == null) {
            return;
        }
        CommonOrderRequest orderRequest = new CommonOrderRequest();
        orderRequest.setOrderNo(rechargeInfo.getOrderNo());
        LogExtensionKt.d("requestCloseOrder request = " + new Gson().toJson(orderRequest));
        viewModel.closeOrder(orderRequest);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_recharge_order_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public int getTitleBarMode() {
        return 2;
    }

    /** Pay again: Alipay by its order string, WeChat by its request fields. */
    private void onPayAgain(List<CardRechargeResultInfo> result) {
        // Only the first element of the result is used; a null or empty result leaves the screen
        // unchanged.
        if (result == null || result.isEmpty()) return;
        CardRechargeResultInfo info = result.get(0);
        // rechargeInfo is not null here, because payAgain is requested only after requestRecharge
        // has checked it.
        if ("1".equals(rechargeInfo.getPayChannel())) startPay(info.getPackageValue());
        else startMapPay(info);
    }

    /** A paid order goes on to loading on the card. */
    private Unit onPayCallbacks(PayCallbacks callbacks) {
        // Both handlers are registered on the callbacks object PayManager provides; the Unit
        // returns satisfy its Kotlin function types.
        callbacks.onSuccess(() -> {
            navigateToRecharge();
            return Unit.INSTANCE;
        });
        callbacks.onFailure(() -> {
            ToastUtil.INSTANCE.showShort("支付失败");
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    /** A refunded or closed order: the list reloads and the detail closes. */
    private void onOrderChanged(List<CardRefundInfo> result, String message) {
        // A null result means the request produced no data: no toast appears and the screen stays
        // open.
        if (result == null) return;
        ToastUtil.INSTANCE.showShort(message);
        EventBusUtil.post(new UpdateRechargeRecordEvent());
        finish();
    }
}
