package com.fenvolin.bus.nfcmodule.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.custviews.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.nfcmodule.adapter.NfcRechargeMoneyAdapter;
import com.fenvolin.bus.nfcmodule.api.CardApi;
import com.fenvolin.bus.nfcmodule.api.NfcApiClient;
import com.fenvolin.bus.nfcmodule.model.request.CardLoadSubmitRequest;
import com.fenvolin.bus.nfcmodule.model.request.CardRechargeInfoListRequest;
import com.fenvolin.bus.nfcmodule.model.request.CardRechargeRequest;
import com.fenvolin.bus.nfcmodule.model.request.CommonOrderRequest;
import com.fenvolin.bus.nfcmodule.model.response.CardLoadSubmitInfo;
import com.fenvolin.bus.nfcmodule.model.response.CardRechargeInfo;
import com.fenvolin.bus.nfcmodule.model.response.CardRechargeResultInfo;
import com.fenvolin.bus.nfcmodule.utils.card.reader.CardLoadConfirm;
import com.fenvolin.bus.nfcmodule.utils.card.reader.CardLoadInit;
import com.fenvolin.bus.nfcmodule.utils.card.reader.CardReader;
import com.fenvolin.bus.nfcmodule.utils.card.reader.ElectronicCertificateReader;
import com.fenvolin.bus.nfcmodule.utils.card.reader.ElectronicCertificateWrite;
import com.fenvolin.bus.nfcmodule.utils.card.reader.RechargeInfoReader;
import com.fenvolin.bus.nfcmodule.utils.card.reader.TacReader;
import com.fenvolin.bus.nfcmodule.widget.GridSpacesItemDecoration;
import com.jalrodex.bus.nfcmodule.R;
import com.zt.paymodule.manager.PayManager;
import com.zt.paymodule.manager.PayProcessor;
import com.zt.publicmodule.core.model.CardLoadConfirmRequest;
import com.zt.publicmodule.core.util.AppStartupUtil;
import com.zt.publicmodule.core.util.EventBusUtils;
import com.zt.publicmodule.core.util.LogUtil2;
import com.zt.publicmodule.core.util.NetworkUtils;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.util.convert.HexUtil;
import com.zt.publicmodule.core.widget.GlideRoundTransform;
import bus.data.app.module.event.UpdateRechargeRecordEvent;
import bus.data.app.module.card.model.CardInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CardRechargeActivity extends NfcActivity {

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);

    private CardReader.CardReaderBuilder readerBuilder;
    private CardReader cardReader;

    private AlertDialog alertDialog;

    private ImageView cardLogoImage;
    private RelativeLayout rechargeContentLayout;
    TextView cardNumberText;
    private RecyclerView moneyRecyclerView;
    private NfcRechargeMoneyAdapter moneyAdapter;
    private LinearLayout alipayLayout;
    private ImageView alipayImage;
    private LinearLayout wxpayLayout;
    private ImageView wxpayImage;
    TextView rechargeMoneyText;
    private LinearLayout rechargeLayout;
    RelativeLayout rechargeFailLayout;
    private LinearLayout tryAgainLayout;
    private LinearLayout refundLayout;
    private RelativeLayout rechargeSuccessLayout;
    private LinearLayout successBackLayout;

    private GridLayoutManager gridLayoutManager;

    RelativeLayout cardSnapLayout;
    TextView cardSnapHintText1;
    TextView cardSnapHintText2;

    CardRechargeInfo cardRechargeInfo;
    CardInfo cardInfo;
    CardLoadSubmitInfo cardLoadSubmitInfo;

    private String tac;
    String rechargeMoney;
    String orderNo;
    String authTerminalId;

    List<String> moneyList = new ArrayList<>();
    int payChannelIndex = -1;
    boolean cardConnected = false;

    // 0：初始状态 1：第一次贴卡 2：第二次贴卡（tac圈消） 3：圈消确认
    private int loadStep = 0;
    // 0：初始状态 1：待充值支付状态
    int rechargeStatus = 0;

    /**
     * This only runs while a card is held on the reader. Removing the card between steps aborts
     * the load with a toast.
     */
    final void startLoad() {
        if (cardConnected) {
            if (cardRechargeInfo == null) return;

            // The amount goes to the card in fen, the smallest currency unit. The cast cuts off
            // any fraction, so 20.00 yuan gives 2000. That is hex 7D0, left-padded to eight
            // characters.
            int tranAmtYuan = (int) (cardRechargeInfo.getTranAmtYuan() * 100.0);
            LogUtil2.log("loadInit tranAmtYuan = " + tranAmtYuan);
            String tranAmtYuanAlgorismToHEXString = HexUtil.toHexString(tranAmtYuan);
            LogUtil2.log("loadInit tranAmtYuanAlgorismToHEXString = " + tranAmtYuanAlgorismToHEXString);
            // More than eight hex characters would not fit the four-byte amount field, so the load
            // is refused before the card is touched.
            if (TextUtils.isEmpty(tranAmtYuanAlgorismToHEXString) || tranAmtYuanAlgorismToHEXString.length() > 8) {
                ToastUtil.show("圈存金额超出上限，圈存失败");
                return;
            }
            String tradeMoney = HexUtil.padLeft(tranAmtYuanAlgorismToHEXString, 8);
            LogUtil2.log("loadInit tradeMoney = " + tradeMoney);
            LogUtil2.log("loadInit mAuthTerminalId = " + authTerminalId);
            startLoadReader(tradeMoney, authTerminalId);
        } else {
            ToastUtil.show("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    private void loadCardLogo() {
        RequestOptions options = new RequestOptions()
                .b()
                .b(R.drawable.card_logo)
                .a(R.drawable.card_logo)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.b)
                .a(new GlideRoundTransform(6));
        RequestBuilder<Drawable> requestBuilder = Glide.with(cardLogoImage.getContext()).load(R.drawable.card_logo).apply(options);
        requestBuilder.into(cardLogoImage);
    }

    /**
     * The lookup uses the order number held in orderNo.
     */
    final void queryRechargeOrder() {
        CommonOrderRequest requestBody = new CommonOrderRequest();
        requestBody.setOrderNo(orderNo);
        NfcApiClient.getInstance().queryOrder(requestBody, new CommonOrderCallback(this, this, true));
    }

    private void registerRechargeReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("recharge");
        localBroadcastManager.registerReceiver(rechargeReceiver, intentFilter);
    }

    private void submitLoad() {
        CardLoadSubmitRequest requestBody = new CardLoadSubmitRequest();
        requestBody.setOrderNo(cardRechargeInfo.getOrderNo());
        requestBody.setBusCardType(cardInfo.getBusCardType() + "");
        // The card index and balance are read as hex and sent as decimal strings.
        requestBody.setCardIndex(HexUtil.hexToDecimal(cardInfo.getCardIndex()) + "");
        requestBody.setCardLeft(HexUtil.hexToDecimal(cardInfo.getCardLeft()) + "");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setCardType(cardInfo.getCardType());
        requestBody.setCityCode(cardInfo.getCityCode());
        requestBody.setDomNo(cardInfo.getDomNo());
        requestBody.setIssuerCode(cardInfo.getIssuerCode());
        requestBody.setMac1(cardInfo.getMac1());
        requestBody.setPhysicsNo(UserManager.getInstance().getPhysicsNo());
        // This is sent in fen, like the card write (20.00 yuan is sent as "2000"). requestRecharge
        // instead sends the yuan string "20.00".
        requestBody.setRechargeMoney(((int) (cardRechargeInfo.getTranAmtYuan() * 100.0)) + "");
        requestBody.setRechargeInfo(cardInfo.getRechargeInfo());
        requestBody.setTradeInfo(cardInfo.getTradeInfo());
        String payChannel = cardRechargeInfo.getPayChannel();
        // Pay channel "1" maps to payment type "30"; anything else, including empty, maps to "20".
        if (!TextUtils.isEmpty(payChannel) && "1".equals(payChannel)) {
            requestBody.setPaymentType("30");
        } else {
            requestBody.setPaymentType("20");
        }
        requestBody.setTelphone(UserManager.getInstance().getUser().getLoginName());
        CardApi.getInstance().submitCardLoad(requestBody, new CardSubmitCallback(this));
    }

    private void confirmLoad() {
        CardLoadConfirmRequest requestBody = new CardLoadConfirmRequest();
        requestBody.setOrderNo(cardRechargeInfo.getOrderNo());
        requestBody.setBusCardType(cardInfo.getBusCardType() + "");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setCardType(cardInfo.getCardType());
        requestBody.setFileData(cardInfo.getRechargeInfo());
        requestBody.setDomNo(cardInfo.getDomNo());
        requestBody.setTac(tac);
        requestBody.setCenterSn(cardLoadSubmitInfo.getCenterSn());
        requestBody.setPhysicsNo(UserManager.getInstance().getPhysicsNo());
        requestBody.setTelphone(UserManager.getInstance().getUser().getLoginName());
        // The request is stored before the network call, so while it stays stored, isCardLocked
        // reports this card as locked and new loads on it are refused.
        saveLoadRecord(requestBody);
        CardApi.getInstance().confirmCardLoad(requestBody, new CardConfirmCallback(this, requestBody));
    }

    /**
     * Nothing is sent while offline or before a card has been read.
     */
    final void requestRecharge() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show("网络异常，请检查网络环境后重试");
            return;
        }

        if (cardInfo == null) return;

        CardRechargeRequest requestBody = new CardRechargeRequest();
        requestBody.setUserId(UserManager.getInstance().getUserId());
        requestBody.setAppKey("YOUR_APP_KEY");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setTranAmt(rechargeMoney);
        // Index 0 (the alipay row) sends channel "1"; any other index sends "2".
        requestBody.setChannelId((payChannelIndex == 0) ? "1" : "2");

        LogUtil2.logJson(JSON.toJSONString(requestBody), "requestRecharge request");

        NfcApiClient.getInstance().requestRecharge(requestBody, new RechargeCallback(this, this, true));
    }

    /**
     * This asks only for the first page of ten records, filtered by order status "1".
     */
    private void queryRechargeRecords() {
        CardRechargeInfoListRequest requestBody = new CardRechargeInfoListRequest();
        requestBody.setUserId(UserManager.getInstance().getUserId());
        requestBody.setAppKey("YOUR_APP_KEY");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setOrderStat("1");
        requestBody.setPageNo("1");
        requestBody.setPageSize("10");
        NfcApiClient.getInstance().queryRechargeInfoList(requestBody, new RechargeRecordCallback(this, this, true));
    }

    /**
     * Without an order number no refund request is sent.
     */
    final void requestRefund() {
        if (TextUtils.isEmpty(orderNo)) return;

        CommonOrderRequest requestBody = new CommonOrderRequest();
        requestBody.setOrderNo(orderNo);
        LogUtil2.log("requestRefund request = " + new Gson().toJson(requestBody));
        NfcApiClient.getInstance().requestRefund(requestBody, new RefundRequestCallback(this, this, true));
    }

    /**
     * This installs the first-read readers and reads at once, for a card that is already on the
     * reader.
     */
    final void startCardRead() {
        readerBuilder.setNfcManager(nfcManager);
        readerBuilder.reset();
        readerBuilder.addReader(new TacReader());
        readerBuilder.addReader(new RechargeInfoReader());
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * Only one dialog is kept in alertDialog. A new one is not shown while another is still
     * showing, and the same holds for the other show methods.
     */
    private void showInvalidCardDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "卡片失效，请确认卡片是否可用", new InvalidCardClickListener(this));
        }
    }

    final void showRefundConfirmDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showTwoButtonDialog(this, "确认退款", "取消退款", "温馨提示", "亲，是否真的确定要进行退款，该操作不可撤回哦~", new RefundConfirmClickListener(this));
        }
    }

    final void showPendingRechargeDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "亲，该卡片已有待充值的记录，请再次贴卡进行卡片充值操作", new PendingRechargeClickListener(this));
        }
    }

    final void showNoPendingDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "亲，该卡片当前没有待充值的记录，请再次贴卡先进行支付操作", new NoPendingClickListener(this));
        }
    }

    private void showNfcUnsupportedDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "您的设备暂不支持，请用带有nfc的设备进行重试", new NfcUnsupportedClickListener(this));
        }
    }

    private void showNfcSettingsDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showChoiceDialog(this, "去开启", "暂不开启", "温馨提示", "请确认NFC功能是否正常开启，如果未开启可能无法正常进行示例通卡充值哦~", new NfcSettingsPositiveListener(this), new NfcSettingsNegativeListener(this));
        }
    }

    /**
     * rechargeStatus 1 makes the next card read enter the load sequence.
     */
    final void showTryAgainState() {
        rechargeStatus = 1;
        cardSnapHintText1.setText("请再次贴卡");
        cardSnapHintText2.setText("完成充值操作");
        cardSnapLayout.setVisibility(View.VISIBLE);
        if (cardConnected) {
            startCardRead();
        } else {
            startCardReader();
        }
    }

    final void resetSnapState() {
        rechargeStatus = 0;
        cardSnapHintText1.setText("卡片贴近NFC读卡位置");
        cardSnapHintText2.setText("进行卡片识别");
        cardSnapLayout.setVisibility(View.VISIBLE);
        if (cardConnected) {
            startCardRead();
        } else {
            startCardReader();
        }
    }

    final void showReadFailDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "读卡失败，请检查卡片是否正确后重试", new ReadFailClickListener(this));
        }
    }

    /**
     * Both fields are nulled, so a second call does nothing.
     */
    final void unregisterRechargeReceiver() {
        if (localBroadcastManager != null && rechargeReceiver != null) {
            localBroadcastManager.unregisterReceiver(rechargeReceiver);
            localBroadcastManager = null;
            rechargeReceiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_card_recharge, false, R.drawable.ic_black_back, -1);
        setTitleText(getIntent().getStringExtra("title"), -16777216);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRechargeReceiver();
        if (cardReader != null) {
            cardReader = null;
        }
    }

    /**
     * The intent can open the page directly in the pending state (rechargeStatus 1). readerBuilder
     * must exist before startCardReader uses it.
     */
    private void initData() {
        rechargeStatus = getIntent().getIntExtra("rechargeStatus", 0);
        LogUtil2.log("initData mCurRechargeStatus = " + rechargeStatus);
        if (rechargeStatus == 1) {
            cardSnapHintText1.setText("请再次贴卡");
            cardSnapHintText2.setText("完成充值操作");
        } else {
            cardSnapHintText1.setText("卡片贴近NFC读卡位置");
            cardSnapHintText2.setText("进行卡片识别");
        }
        readerBuilder = new CardReader.CardReaderBuilder();
        loadAuthInfo(true);
        registerRechargeReceiver();
        startCardReader();
        initMoneyList();
        setPayChannel(0);
    }

    /**
     * The local list replaces the field through setMoneyList. The default amount matches the first
     * option, 20.
     */
    private void initMoneyList() {
        List<String> moneyList = new ArrayList<>();
        moneyList.add("20");
        moneyList.add("50");
        moneyList.add("100");
        moneyList.add("200");
        moneyList.add("300");
        moneyList.add("500");
        setMoneyList(moneyList);
        rechargeMoney = "20.00";
        rechargeMoneyText.setText("20.00元");
    }

    private void initViews() {
        rechargeContentLayout = (RelativeLayout) findViewById(R.id.rl_recharge_content);
        cardNumberText = (TextView) findViewById(R.id.tv_card_number);
        moneyRecyclerView = (RecyclerView) findViewById(R.id.rv_recharge_money);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        alipayImage = (ImageView) findViewById(R.id.iv_alipay);
        wxpayLayout = (LinearLayout) findViewById(R.id.ll_wxpay);
        wxpayImage = (ImageView) findViewById(R.id.iv_wxpay);
        rechargeMoneyText = (TextView) findViewById(R.id.tv_recharge_money);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
        rechargeFailLayout = (RelativeLayout) findViewById(R.id.rl_recharge_fail);
        tryAgainLayout = (LinearLayout) findViewById(R.id.ll_recharge_fail_try_again);
        refundLayout = (LinearLayout) findViewById(R.id.ll_recharge_fail_refund);
        rechargeSuccessLayout = (RelativeLayout) findViewById(R.id.rl_recharge_success);
        successBackLayout = (LinearLayout) findViewById(R.id.ll_recharge_success_back);
        cardSnapLayout = (RelativeLayout) findViewById(R.id.rl_card_snap);
        cardSnapHintText1 = (TextView) findViewById(R.id.tv_card_snap_hint_1);
        cardSnapHintText2 = (TextView) findViewById(R.id.tv_card_snap_hint_2);
        cardLogoImage = (ImageView) findViewById(R.id.iv_card_logo);
        loadCardLogo();

        alipayLayout.setOnClickListener(new AlipayClickListener(this));
        wxpayLayout.setOnClickListener(new WxpayClickListener(this));
        rechargeLayout.setOnClickListener(new RechargeClickListener(this));
        tryAgainLayout.setOnClickListener(new TryAgainClickListener(this));
        refundLayout.setOnClickListener(new RefundClickListener(this));
        successBackLayout.setOnClickListener(new BackClickListener(this));
    }

    /**
     * tradeDate and mac2 from the submit response are both required for the confirm write. If
     * either is missing, the load resets but keeps the order.
     */
    final void checkLoadData() {
        if (cardConnected) {
            String tradeDate = cardLoadSubmitInfo.getTradeDate();
            String mac2 = cardLoadSubmitInfo.getMac2();
            LogUtil2.log("loadInit tradeDate = " + tradeDate);
            LogUtil2.log("loadInit mac2 = " + mac2);
            if (TextUtils.isEmpty(tradeDate)) {
                ToastUtil.show("交易时间不能为空！");
                resetLoad(true);
                return;
            }
            if (TextUtils.isEmpty(mac2)) {
                ToastUtil.show("mac2不能为空！");
                resetLoad(true);
                return;
            }
            startConfirmReader(tradeDate, mac2);
        } else {
            ToastUtil.show("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    /**
     * Once a success or fail result is on screen, this leaves the layouts untouched.
     */
    private void setContentVisible(boolean isVisible) {
        if (rechargeSuccessLayout.getVisibility() != View.VISIBLE && rechargeFailLayout.getVisibility() != View.VISIBLE) {
            if (isVisible) {
                rechargeContentLayout.setVisibility(View.VISIBLE);
                cardSnapLayout.setVisibility(View.GONE);
            } else {
                rechargeContentLayout.setVisibility(View.GONE);
                cardSnapLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing changes when the same index is chosen again. payChannelIndex starts at -1, so the
     * first call with 0 always applies. Index 0 marks alipay and 1 marks wxpay. Any other index
     * stores the value without changing the images.
     */
    private void setPayChannel(int payChannelIndex) {
        if (this.payChannelIndex != payChannelIndex) {
            this.payChannelIndex = payChannelIndex;
            if (this.payChannelIndex == 0) {
                alipayImage.setImageDrawable(getResources().getDrawable(R.drawable.recharge_choose_btn));
                wxpayImage.setImageDrawable(getResources().getDrawable(R.drawable.recharge_no_choose_btn));
            } else if (this.payChannelIndex == 1) {
                alipayImage.setImageDrawable(getResources().getDrawable(R.drawable.recharge_no_choose_btn));
                wxpayImage.setImageDrawable(getResources().getDrawable(R.drawable.recharge_choose_btn));
            }
        }
    }

    final void loadAuthInfo(boolean needExecuteReader) {
        CardApi.getInstance().queryAuthInfo(new AuthInfoCallback(this, needExecuteReader));
    }

    private void prepareReader() {
        readerBuilder.setNfcManager(nfcManager);
        readerBuilder.reset();
        cardReader = readerBuilder.build();
    }

    final void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * A failed read during the pending flow restarts it. Otherwise the reader is only re-armed.
     */
    final void onCardReadFail() {
        LogUtil2.log("execute 读卡失败 暂不支持此类卡片");
        showReadFailDialog();
        if (rechargeStatus == 1) {
            resetLoad(false);
        } else {
            startCardReader();
        }
    }

    /**
     * The read runs on the calling thread. Results and IO failures are handed to the UI thread
     * through runnables.
     */
    private void readCardInfo() {
        LogUtil2.log("doOnCardConnected isConnected execute");
        //先关闭对话框
        dismissDialog();
        CardInfo cardInfo = null;
        try {
            cardInfo = cardReader.read();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil2.log("execute IOException 读卡失败 请重新贴紧卡片");
            runOnUiThread(new ReadErrorRunnable(this));
            return;
        }

        runOnUiThread(new CardInfoRunnable(this, cardInfo));
    }

    /**
     * This installs the same readers as startCardRead but does not read. The read happens on the
     * next card connection.
     */
    final void startCardReader() {
        readerBuilder.setNfcManager(nfcManager);
        readerBuilder.reset();
        readerBuilder.addReader(new TacReader());
        readerBuilder.addReader(new RechargeInfoReader());
        cardReader = readerBuilder.build();
    }

    /**
     * Turning NFC off breaks the card session, so a pending load starts over.
     */
    @Override
    public void onNfcOff() {
        LogUtil2.log("doOnNfcOn Nfc已经关闭，前往打开？");
        dismissDialog();
        showNfcSettingsDialog();
        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    /**
     * A pending load also starts over when NFC comes back on.
     */
    @Override
    public void onNfcOn() {
        LogUtil2.log("doOnNfcOn");
        dismissDialog();
        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    /**
     * The record event is posted before the page switches to the second-tap state.
     */
    void initNfcManager() {
        EventBusUtils.post(new UpdateRechargeRecordEvent());
        showTryAgainState();
    }

    /**
     * checkLoadData passes the trade date and mac2 into these two parameters.
     */
    private void startConfirmReader(String tradeMoney, String authTerminalId) {
        readerBuilder.setNfcManager(nfcManager);
        readerBuilder.reset();
        readerBuilder.addReader(new CardLoadConfirm(tradeMoney, authTerminalId));
        readerBuilder.addReader(new ElectronicCertificateReader(tradeMoney, authTerminalId));
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    private void startLoadReader(String tradeMoney, String authTerminalId) {
        readerBuilder.setNfcManager(nfcManager);
        readerBuilder.reset();
        readerBuilder.addReader(new CardLoadInit(tradeMoney, authTerminalId));
        readerBuilder.addReader(new ElectronicCertificateWrite(tradeMoney, authTerminalId));
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * payParams must be a CardRechargeResultInfo, or the cast throws.
     */
    private void sendPayRequest(Object payParams) {
        LinkedTreeMap params = new LinkedTreeMap<>();
        CardRechargeResultInfo cardRechargeResultInfo = (CardRechargeResultInfo) payParams;
        params.put("packageValue", cardRechargeResultInfo.getPackageValue());
        params.put("orderNo", cardRechargeResultInfo.getOrderNo());// 订单号
        params.put("appid", cardRechargeResultInfo.getAppid());
        params.put("sign", cardRechargeResultInfo.getSign());
        params.put("partnerid", cardRechargeResultInfo.getPartnerid());
        params.put("prepayid", cardRechargeResultInfo.getPrepayid());
        params.put("noncestr", cardRechargeResultInfo.getNoncestr());
        params.put("timestamp", cardRechargeResultInfo.getTimestamp());
        params.put("payModule", "recharge");
        PayManager.getInstance().pay(params);
    }

    private void setResultVisible(boolean isSuccess) {
        if (isSuccess) {
            rechargeSuccessLayout.setVisibility(View.VISIBLE);
            rechargeFailLayout.setVisibility(View.GONE);
        } else {
            rechargeSuccessLayout.setVisibility(View.GONE);
            rechargeFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * payParams must be a String here.
     */
    private void startPay(Object payParams) {
        PayProcessor processor = new PayProcessor(this);
        processor.pay((String) payParams, new PayCallback(this));
    }

    /**
     * With true, the order in cardRechargeInfo is kept, the fail layout is shown, and the reader
     * is built with no sub-readers. With false, the order is dropped and the normal first-read
     * readers are installed again. Either way the card data, submit response and loadStep start
     * over.
     */
    private void resetLoad(boolean needExecuteReader) {
        if (needExecuteReader) {
            setResultVisible(false);
            prepareReader();
        } else {//初始化
            cardRechargeInfo = null;
            startCardReader();
        }
        cardInfo = null;
        cardLoadSubmitInfo = null;
        loadStep = 0;
    }

    /**
     * This drives the load sequence by loadStep while rechargeStatus is 1. Each card read moves
     * one step: validate and query records, then submit, then read the TAC and confirm.
     */
    private void onCardRead(CardInfo cardInfo) {
        LogUtil2.log("execute  读卡成功 cardInfo = " + (new Gson().toJson(cardInfo)));
        // A null read restarts the pending flow from scratch. Outside it, the read is simply
        // ignored.
        if (cardInfo == null) {
            if (rechargeStatus == 1) {
                resetLoad(false);
            }
            return;
        }

        if (rechargeStatus == 1) {
            if (loadStep == 0) {
                if (!isCardValid(cardInfo)) {
                    showInvalidCardDialog();
                    resetLoad(false);
                    return;
                } else {
                    if (isCardLocked(cardInfo)) {
                        ToastUtil.show("您有一笔订单正在进行充值，请稍后重试");
                        resetLoad(false);
                    } else {
                        this.cardInfo = cardInfo;
                        loadStep = 1;
                        queryRechargeRecords();
                    }
                    return;
                }
            } else if (loadStep == 1) {
                this.cardInfo = cardInfo;
                loadStep = 2;
                submitLoad();
                return;
            } else if (loadStep == 2) {
                tac = cardInfo.getTac();
                LogUtil2.log("圈存读卡获取的TAC值：" + tac);
                // Without a TAC the write is not confirmed. resetLoad(true) keeps cardRechargeInfo
                // so the same order can be retried.
                if (tac == null || TextUtils.isEmpty(tac)) {
                    resetLoad(true);
                    ToastUtil.show("卡片圈存失败！");
                    return;
                } else {
                    ToastUtil.show("卡片圈存成功！");
                    EventBusUtils.post(new UpdateRechargeRecordEvent());
                    // The success layout is shown and the reader left without sub-readers before
                    // the confirm request is sent. Later taps then do not restart the load.
                    setResultVisible(true);
                    prepareReader();
                    loadStep = 3;
                    confirmLoad();
                    return;
                }
            }
        } else {
            // Outside the pending flow, an invalid card only re-arms the reader and keeps the
            // current state.
            if (!isCardValid(cardInfo)) {
                showInvalidCardDialog();
                startCardReader();
                return;
            } else {
                if (isCardLocked(cardInfo)) {
                    ToastUtil.show("您有一笔订单正在进行充值，请稍后重试");
                    resetLoad(false);
                } else {
                    this.cardInfo = cardInfo;
                    queryRechargeRecords();
                }
                return;
            }
        }
    }

    /**
     * A card counts as locked while any stored confirm request carries its card number. A null
     * card or empty card number also counts as locked.
     */
    private boolean isCardLocked(CardInfo cardInfo) {
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCardNo())) {
            return true;
        }

        String cardNo = cardInfo.getCardNo();
        boolean result = false;
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = UserManager.getInstance().getCardLoadConfirmRequests();

        if (cardLoadConfirmRequests == null || cardLoadConfirmRequests.size() == 0) {
            return false;
        } else {
            for (int i = cardLoadConfirmRequests.size() - 1; i >= 0; i--) {
                CardLoadConfirmRequest mCardLoadConfirmRequest = cardLoadConfirmRequests.get(i);
                if (mCardLoadConfirmRequest != null && cardNo.equals(mCardLoadConfirmRequest.getCardNo())) {
                    result = true;
                    break;
                }
            }
        }

        LogUtil2.log("isLockCardNo result = " + result);

        return result;
    }

    @Override
    public void onCardConnectionChanged(boolean isConnected) {
        // cardConnected is set before the read, because startLoad and checkLoadData check it to
        // decide whether to continue.
        LogUtil2.log("doOnCardConnected isConnected = " + isConnected);
        if (isConnected) {
            cardConnected = true;
            runOnUiThread(new CardConnectedRunnable(this));
            readCardInfo();
        } else {
            cardConnected = false;
            runOnUiThread(new CardDisconnectedRunnable(this));
        }
    }

    /**
     * Only the flag "01" is valid. A null card or any other flag is invalid.
     */
    private boolean isCardValid(CardInfo cardInfo) {
        if (cardInfo == null) {
            return false;
        }
        if ("01".equals(cardInfo.getValidFlag())) {
            return true;
        }
        return false;
    }

    /**
     * This returns without touching storage when the request or its card number is empty, or when
     * no requests are stored.
     */
    private void removeLoadRecord(CardLoadConfirmRequest confirmRequest) {
        if (confirmRequest == null || TextUtils.isEmpty(confirmRequest.getCardNo())) {
            return;
        }

        String orderNo = confirmRequest.getOrderNo();
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = UserManager.getInstance().getCardLoadConfirmRequests();

        if (cardLoadConfirmRequests == null || cardLoadConfirmRequests.size() == 0) {
            return;
        } else {
            for (int i = cardLoadConfirmRequests.size() - 1; i >= 0; i--) {
                CardLoadConfirmRequest mCardLoadConfirmRequest = cardLoadConfirmRequests.get(i);
                if (mCardLoadConfirmRequest != null && orderNo.equals(mCardLoadConfirmRequest.getOrderNo())) {
                    cardLoadConfirmRequests.remove(confirmRequest);
                    break;
                }
            }
        }
        UserManager.getInstance().setCardLoadConfirmRequests(cardLoadConfirmRequests);
        LogUtil2.log("圈存成功后删除圈存当前订单信息 cardLoadConfirmRequests = " + UserManager.getInstance().getCardLoadConfirmRequests().toString());
    }

    /**
     * Code 1 is logged as NFC switched off and code 0 as NFC not supported. In either case a
     * pending load starts over.
     */
    @Override
    public void onNfcError(int code, String msg) {
        if (code == 1) {
            LogUtil2.log("doOnException NFC设备 NFC未打开，前往打开");
            showNfcSettingsDialog();
        }

        if (code == 0) {
            LogUtil2.log("doOnException NFC设备 设备不支持NFC");
            showNfcUnsupportedDialog();
        }

        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    private void setMoneyList(List<String> moneyList) {
        this.moneyList = moneyList;

        // The adapter and item decoration are created only once. Later calls only swap the data,
        // so spacing is not added twice.
        if (moneyAdapter == null) {
            gridLayoutManager = new GridLayoutManager(this, 3);
            moneyAdapter = new NfcRechargeMoneyAdapter(this, this.moneyList);
            moneyAdapter.setOnItemClickListener(new MoneyItemClickListener(this));
            moneyRecyclerView.setLayoutManager(gridLayoutManager);
            moneyRecyclerView.addItemDecoration(new GridSpacesItemDecoration(AppStartupUtil.dp2px(this, 12.5f)));
            moneyRecyclerView.setAdapter(moneyAdapter);
        } else {
            moneyAdapter.setData(this.moneyList);
            moneyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A missing list is created on demand. The list is written back whole after the append.
     */
    private void saveLoadRecord(CardLoadConfirmRequest request) {
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = UserManager.getInstance().getCardLoadConfirmRequests();

        if (cardLoadConfirmRequests == null) {
            cardLoadConfirmRequests = new ArrayList<>();
        }
        cardLoadConfirmRequests.add(request);
        UserManager.getInstance().setCardLoadConfirmRequests(cardLoadConfirmRequests);
        LogUtil2.log("圈存确认前 cardLoadConfirmRequests = " + UserManager.getInstance().getCardLoadConfirmRequests().toString());
    }
}
