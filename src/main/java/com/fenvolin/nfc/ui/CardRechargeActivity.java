/*
 * Runs a transit-card top-up screen over NFC: it reads the card, takes an order and payment for a
 * chosen amount, then writes the paid amount onto the card and reports the result to the server.
 * Each card tap reaches onCardConnectionChanged, which runs the current ReaderSession and hands
 * the resulting CardInfo to onCardRead on the UI thread. There rechargeStatus picks between
 * choosing and paying (0) and loading a paid order (1), and loadStep orders the load exchanges.
 * Server answers come back through view model LiveData observers. A finished payment returns as a
 * local "recharge" broadcast, which re-queries the order and switches the screen into load mode.
 * The card info, the chosen order, the server's load data and a cached list of unconfirmed loads
 * are the state these steps share.
 */
package com.fenvolin.nfc.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.custviews.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.ImmersionBar;
import app.card.parse.CardInfo;
import app.card.parse.reader.BalanceProtocol;
import app.card.parse.reader.BalanceReader;
import app.card.parse.reader.MacVerifyProtocol;
import app.card.parse.reader.PurchaseReader;
import app.card.parse.reader.ReaderSession;
import app.card.parse.reader.ReloadReader;
import app.card.parse.reader.TradeVerifyProtocol;
import app.nfc.adapter.MoneyAmountAdapter;
import app.pay.PayCallbacks;
import app.pay.PayManager;
import com.fenvolin.common.extension.CommonExtensionKt;
import com.fenvolin.nfc.model.request.CardLoadSubmitRequest;
import com.fenvolin.nfc.model.request.CardRechargeInfoListRequest;
import com.fenvolin.nfc.model.request.CardRechargeRequest;
import com.fenvolin.nfc.model.request.CommonOrderRequest;
import com.fenvolin.nfc.model.response.CardLoadSubmitInfo;
import com.fenvolin.nfc.model.response.CardRechargeInfo;
import com.fenvolin.nfc.model.response.CardRechargeResultInfo;
import com.fenvolin.bus.nfcmodule.widget.GridSpacesItemDecoration;
import com.fenvolin.nfc.R;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import app.card.nfc.EventBusUtil;
import com.fenvolin.common.extension.LogExtensionKt;
import com.zt.publicmodule.core.util.NetworkUtils;
import com.fenvolin.common.utils.ToastUtil;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.utils.CacheDataUtil;
import com.zt.publicmodule.core.util.convert.HexUtil;
import com.fenvolin.common.widget.GlideRoundTransform;
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp;
import com.fenvolin.nfc.model.response.CardRefundInfo;
import com.fenvolin.nfc.viewmodel.CardRechargeViewModel;
import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every card exchange goes through cardReader, which is rebuilt from readerBuilder with a
 * different reader pair for each phase: balance read, purchase plus trade verify, then reload plus
 * MAC verify.
 */
public class CardRechargeActivity extends NfcActivity {

    private LocalBroadcastManager localBroadcastManager;
    /**
     * The receiver holds this activity and is created with it; it is unregistered and nulled in
     * unregisterRechargeReceiver, after which it is not registered again in this instance.
     */
    private BroadcastReceiver rechargeReceiver = new RechargeReceiver(this);

    private ReaderSession.Builder readerBuilder;
    /**
     * Replaced on every phase change; readCardInfo executes whichever session was built last.
     */
    private ReaderSession cardReader;
    private CardRechargeViewModel viewModel;

    private AlertDialog alertDialog;

    private ImageView cardLogoImage;
    private RelativeLayout rechargeContentLayout;
    TextView cardNumberText;
    private RecyclerView moneyRecyclerView;
    private MoneyAmountAdapter moneyAdapter;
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
    /**
     * The card read that the current phase works on, overwritten on loadStep 0 and 1 reads and
     * cleared by resetLoad.
     */
    CardInfo cardInfo;
    CardLoadSubmitInfo cardLoadSubmitInfo;

    /**
     * TAC returned by the card on the final load exchange, sent to the server by confirmLoad.
     */
    private String tac;
    /**
     * Amount in yuan with two decimals, such as "50.00", sent as the order amount by
     * requestRecharge.
     */
    String rechargeMoney;
    /**
     * Order number from the latest new order or chosen pending order, used by queryRechargeOrder
     * and requestRefund.
     */
    String orderNo;
    String authTerminalId;

    List<String> moneyList = new ArrayList<>();
    /**
     * Starts at -1 so that the first setPayChannel(0) from initRechargeData differs from it and
     * paints the selection.
     */
    int payChannelIndex = -1;
    /**
     * Set on the connection callback thread and read by startLoad and checkLoadData, which refuse
     * to touch the card once it has left.
     */
    boolean cardConnected = false;

    // 0：初始状态 1：第一次贴卡 2：第二次贴卡（tac圈消） 3：圈消确认
    private int loadStep = 0;
    // 0：初始状态 1：待充值支付状态
    int rechargeStatus = 0;

    /**
     * Starts the second load exchange once a pending paid order has been picked, converting its
     * amount into the hex value the purchase reader expects.
     */
    final void startLoad() {
        if (cardConnected) {
            if (cardRechargeInfo == null) return;

            // The amount goes to the card in fen, the smallest currency unit, rounded to the
            // nearest fen, so 20.00 yuan gives 2000. That is hex 7D0, left-padded to eight
            // characters.
            int tranAmtYuan = (int) Math.round(cardRechargeInfo.getTranAmtYuan() * 100.0);
            LogExtensionKt.d("loadInit tranAmtYuan = " + tranAmtYuan);
            String tranAmtYuanAlgorismToHEXString = HexUtil.toHexString(tranAmtYuan);
            LogExtensionKt.d("loadInit tranAmtYuanAlgorismToHEXString = " + tranAmtYuanAlgorismToHEXString);
            // An empty conversion or one longer than eight hex digits is refused with a toast
            // before the card is touched, and loadStep stays where it was.
            if (TextUtils.isEmpty(tranAmtYuanAlgorismToHEXString) || tranAmtYuanAlgorismToHEXString.length() > 8) {
                ToastUtil.INSTANCE.showShort("圈存金额超出上限，圈存失败");
                return;
            }
            String tradeMoney = HexUtil.padLeft(tranAmtYuanAlgorismToHEXString, 8);
            LogExtensionKt.d("loadInit tradeMoney = " + tradeMoney);
            LogExtensionKt.d("loadInit mAuthTerminalId = " + authTerminalId);
            // Runs the exchange at once on the calling thread; its CardInfo arrives in onCardRead
            // while loadStep is 1.
            startLoadReader(tradeMoney, authTerminalId);
        } else {
            ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    /**
     * Shows the built-in card logo resource; placeholder and error use the same drawable, and disk
     * caching is off since the image is local.
     */
    private void loadCardLogo() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.card_logo)
                .error(R.drawable.card_logo)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(6));
        RequestBuilder<Drawable> requestBuilder = Glide.with(cardLogoImage.getContext()).load(R.drawable.card_logo).apply(options);
        requestBuilder.into(cardLogoImage);
    }

    /**
     * Asks the server for the state of orderNo after a payment callback; the answer reaches
     * onOrderQueried.
     */
    final void queryRechargeOrder() {
        CommonOrderRequest requestBody = new CommonOrderRequest();
        requestBody.setOrderNo(orderNo);
        viewModel.queryOrder(requestBody);
    }

    /**
     * Listens only inside this app for the "recharge" action that onPaid sends.
     */
    private void registerRechargeReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("recharge");
        localBroadcastManager.registerReceiver(rechargeReceiver, intentFilter);
    }

    /**
     * Sends the card data read during the purchase exchange to the server so that it can answer
     * with the trade date and MAC2 for the reload exchange; needs cardRechargeInfo and cardInfo to
     * be set, which onCardRead guarantees on loadStep 1.
     */
    private void submitLoad() {
        CardLoadSubmitRequest requestBody = new CardLoadSubmitRequest();
        requestBody.setOrderNo(cardRechargeInfo.getOrderNo());
        requestBody.setBusCardType(cardInfo.getBusCardType() + "");
        // Card index and balance come from the card as hex text and are sent as decimal text via
        // HexUtil.hexToDecimal.
        requestBody.setCardIndex(HexUtil.hexToDecimal(cardInfo.getCardIndex()) + "");
        requestBody.setCardLeft(HexUtil.hexToDecimal(cardInfo.getCardLeft()) + "");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setCardType(cardInfo.getCardName());
        requestBody.setCityCode(cardInfo.getCityCode());
        requestBody.setDomNo(cardInfo.getDomNo());
        requestBody.setIssuerCode(cardInfo.getIssuerCode());
        requestBody.setMac1(cardInfo.getMac1());
        requestBody.setPhysicsNo(CacheDataUtil.INSTANCE.getNfcPhysicsNo());
        // Same rounding as startLoad, sent in fen as decimal text: 20.00 yuan becomes "2000".
        requestBody.setRechargeMoney(((int) Math.round(cardRechargeInfo.getTranAmtYuan() * 100.0)) + "");
        requestBody.setRechargeInfo(cardInfo.getRechargeInfo());
        requestBody.setTradeInfo(cardInfo.getTradeInfo());
        String payChannel = cardRechargeInfo.getPayChannel();
        // A pay channel of exactly "1" maps to payment type "30"; null, empty or any other value
        // maps to "20".
        if (!TextUtils.isEmpty(payChannel) && "1".equals(payChannel)) {
            requestBody.setPaymentType("30");
        } else {
            requestBody.setPaymentType("20");
        }
        requestBody.setTelphone(UserInfoManager.INSTANCE.getLoginName());
        viewModel.loadSubmit(requestBody);
    }

    /**
     * Reports the TAC of a finished load to the server; runs only after loadStep 2 has produced a
     * non-empty TAC.
     */
    private void confirmLoad() {
        CardLoadConfirmRequest requestBody = new CardLoadConfirmRequest();
        requestBody.setOrderNo(cardRechargeInfo.getOrderNo());
        requestBody.setBusCardType(cardInfo.getBusCardType() + "");
        requestBody.setCardNo(cardInfo.getCardNo());
        requestBody.setCardType(cardInfo.getCardName());
        requestBody.setFileData(cardInfo.getRechargeInfo());
        requestBody.setDomNo(cardInfo.getDomNo());
        requestBody.setTac(tac);
        requestBody.setCenterSn(cardLoadSubmitInfo.getCenterSn());
        requestBody.setPhysicsNo(CacheDataUtil.INSTANCE.getNfcPhysicsNo());
        requestBody.setTelphone(UserInfoManager.INSTANCE.getLoginName());
        // The request is cached before the network call, so until it is removed the card counts as
        // locked in isCardLocked and a new load on it is refused.
        saveLoadRecord(requestBody);
        viewModel.loadConfirm(requestBody);
    }

    /**
     * Places a new order for the chosen amount and channel; the result arrives in
     * onRechargeResult. Nothing happens without a network or before a card has been read.
     */
    final void requestRecharge() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.INSTANCE.showShort("网络异常，请检查网络环境后重试");
            return;
        }

        if (cardInfo == null) return;

        CardRechargeRequest requestBody = new CardRechargeRequest();
        requestBody.setUserId(UserInfoManager.INSTANCE.getLoginAccountId());
        requestBody.setAppKey("YOUR_APP_KEY");
        requestBody.setCardNo(cardInfo.getCardNo());
        // Yuan text such as "20.00", unlike the fen values sent during loading.
        requestBody.setTranAmt(rechargeMoney);
        // Index 0 is the Alipay row and becomes channel "1"; the WeChat row becomes "2".
        requestBody.setChannelId((payChannelIndex == 0) ? "1" : "2");

        LogExtensionKt.d("requestRecharge request " + new Gson().toJson(requestBody));

        viewModel.recharge(requestBody);
    }

    /**
     * Fetches the card's paid orders for onRechargeRecords; only the first page of up to ten is
     * requested, and onRechargeRecords looks only at its first entry.
     */
    private void queryRechargeRecords() {
        CardRechargeInfoListRequest requestBody = new CardRechargeInfoListRequest();
        requestBody.setUserId(UserInfoManager.INSTANCE.getLoginAccountId());
        requestBody.setAppKey("YOUR_APP_KEY");
        requestBody.setCardNo(cardInfo.getCardNo());
        // Order state "1" is the same value onOrderQueried treats as paid.
        requestBody.setOrderStat("1");
        requestBody.setPageNo("1");
        requestBody.setPageSize("10");
        viewModel.queryRechargeInfoList(requestBody);
    }

    /**
     * Asks the server to refund the current order; returns silently when no order number is known.
     * The result arrives in onRefunded.
     */
    final void requestRefund() {
        if (TextUtils.isEmpty(orderNo)) return;

        CommonOrderRequest requestBody = new CommonOrderRequest();
        requestBody.setOrderNo(orderNo);
        LogExtensionKt.d("requestRefund request = " + new Gson().toJson(requestBody));
        viewModel.refund(requestBody);
    }

    /**
     * Rebuilds the balance-read session and runs it at once, for when the card is still on the
     * reader.
     */
    final void startCardRead() {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new BalanceReader());
        readerBuilder.addReader(new BalanceProtocol());
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    private void showInvalidCardDialog() {
        // Each of these dialog helpers shows nothing while another dialog is still showing, so a
        // second message in that window is dropped.
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "卡片失效，请确认卡片是否可用", v -> dismissDialog());
        }
    }

    final void showRefundConfirmDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            // Only the confirm button starts the refund; the cancel button gets no listener here.
            alertDialog = DialogUtil.showTwoButtonDialog(this, "确认退款", "取消退款", "温馨提示", "亲，是否真的确定要进行退款，该操作不可撤回哦~", v -> requestRefund());
        }
    }

    final void showPendingRechargeDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            // Confirming moves the screen into load mode, so the pending order is loaded on the
            // next read.
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "亲，该卡片已有待充值的记录，请再次贴卡进行卡片充值操作", v -> showTryAgainState());
        }
    }

    final void showNoPendingDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            // Confirming returns to pay mode for the next tap.
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "亲，该卡片当前没有待充值的记录，请再次贴卡先进行支付操作", v -> resetSnapState());
        }
    }

    private void showNfcUnsupportedDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "您的设备暂不支持，请用带有nfc的设备进行重试", v -> finish());
        }
    }

    private void showNfcSettingsDialog() {
        if (alertDialog == null || (alertDialog != null && !alertDialog.isShowing())) {
            // The first button opens the system NFC settings; the second closes this screen.
            alertDialog = DialogUtil.showChoiceDialog(this, "去开启", "暂不开启", "温馨提示", "请确认NFC功能是否正常开启，如果未开启可能无法正常进行示例通卡充值哦~", v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)), v -> finish());
        }
    }

    /**
     * Enters load mode: the next balance read starts the load sequence at loadStep 0. A card still
     * on the reader is read at once; otherwise the session waits for the next tap.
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

    /**
     * Leaves load mode with the same read-now-or-wait choice as showTryAgainState, so the next
     * read goes through the pay path.
     */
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
            alertDialog = DialogUtil.showSingleButtonDialog(this, "确认", "温馨提示", "读卡失败，请检查卡片是否正确后重试", v -> dismissDialog());
        }
    }

    /**
     * Nulls both references so later calls, such as a second onDestroy path, do nothing.
     */
    final void unregisterRechargeReceiver() {
        if (localBroadcastManager != null && rechargeReceiver != null) {
            localBroadcastManager.unregisterReceiver(rechargeReceiver);
            localBroadcastManager = null;
            rechargeReceiver = null;
        }
    }

    /**
     * initViews must run before initRechargeData, which writes into the hint views and the money
     * list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen title comes from the launching intent's "title" extra.
        getTitleBar().setTitle(getIntent().getStringExtra("title"));
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        initViews();
        initRechargeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops payment broadcasts reaching this activity after it is gone.
        unregisterRechargeReceiver();
        if (cardReader != null) {
            cardReader = null;
        }
    }

    /**
     * Wires the view model and the first card session; the launching intent may start the screen
     * straight in load mode with rechargeStatus 1.
     */
    private void initRechargeData() {
        rechargeStatus = getIntent().getIntExtra("rechargeStatus", 0);
        LogExtensionKt.d("initData mCurRechargeStatus = " + rechargeStatus);
        if (rechargeStatus == 1) {
            cardSnapHintText1.setText("请再次贴卡");
            cardSnapHintText2.setText("完成充值操作");
        } else {
            cardSnapHintText1.setText("卡片贴近NFC读卡位置");
            cardSnapHintText2.setText("进行卡片识别");
        }
        readerBuilder = new ReaderSession.Builder();
        viewModel = new ViewModelProvider(this).get(CardRechargeViewModel.class);
        // Each server call made here reports back through one of these observers, registered once
        // for the activity's lifecycle.
        viewModel.getRechargeInfoList().observe(this, this::onRechargeRecords);
        viewModel.getRechargeResult().observe(this, this::onRechargeResult);
        viewModel.getOrderQueryResult().observe(this, this::onOrderQueried);
        viewModel.getLoadSubmitResult().observe(this, this::onLoadSubmitted);
        viewModel.getLoadConfirmResult().observe(this, this::onLoadConfirmed);
        viewModel.getRefundResult().observe(this, this::onRefunded);
        // Fills authTerminalId asynchronously; startLoad passes whatever value has arrived by
        // then.
        loadAuthInfo(true);
        registerRechargeReceiver();
        // Builds the balance session only; the card is read when onCardConnectionChanged reports a
        // tap.
        startCardReader();
        initMoneyList();
        setPayChannel(0);
    }

    /**
     * Six fixed amounts, laid out as two rows in the three-column grid, with 20 yuan preselected.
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
        // Matches the first grid entry so the shown amount and the order amount agree before any
        // click.
        rechargeMoney = "20.00";
        rechargeMoneyText.setText("20.00元");
    }

    /**
     * Looks up all views and binds the clicks for pay channel, ordering, retry, refund and
     * leaving.
     */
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

        alipayLayout.setOnClickListener(v -> setPayChannel(0));
        wxpayLayout.setOnClickListener(v -> setPayChannel(1));
        rechargeLayout.setOnClickListener(v -> requestRecharge());
        tryAgainLayout.setOnClickListener(v -> {
            // Hiding the fail layout first matters because setContentVisible does nothing while a
            // result layout is visible.
            rechargeFailLayout.setVisibility(View.GONE);
            showTryAgainState();
        });
        refundLayout.setOnClickListener(v -> showRefundConfirmDialog());
        successBackLayout.setOnClickListener(v -> finish());
    }

    /**
     * Runs the reload exchange with the server's answer; an empty trade date or MAC2 fails the
     * load but keeps the order through resetLoad(true).
     */
    final void checkLoadData() {
        if (cardConnected) {
            String tradeDate = cardLoadSubmitInfo.getTradeDate();
            String mac2 = cardLoadSubmitInfo.getMac2();
            LogExtensionKt.d("loadInit tradeDate = " + tradeDate);
            LogExtensionKt.d("loadInit mac2 = " + mac2);
            if (TextUtils.isEmpty(tradeDate)) {
                ToastUtil.INSTANCE.showShort("交易时间不能为空！");
                resetLoad(true);
                return;
            }
            if (TextUtils.isEmpty(mac2)) {
                ToastUtil.INSTANCE.showShort("mac2不能为空！");
                resetLoad(true);
                return;
            }
            // The first argument is the trade date and the second MAC2, whatever the receiving
            // parameters are called.
            startConfirmReader(tradeDate, mac2);
        } else {
            ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    /**
     * Switches between the amount form and the tap-your-card view, but only while neither the
     * success nor the failure layout is showing, so a result screen is not covered.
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
     * Marks the chosen channel; calling again with the current index changes nothing, and indexes
     * other than 0 and 1 only update the field.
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

    /**
     * Keeps authTerminalId in step with the view model and then requests the value.
     */
    final void loadAuthInfo(boolean needExecuteReader) {
        viewModel.getAuthTerminalId().observe(this, terminalId -> authTerminalId = terminalId);
        viewModel.queryAuthTerminalId();
    }

    /**
     * Builds a session with no readers, used after a load succeeds or fails so that further taps
     * do not repeat a card exchange until another phase adds readers.
     */
    private void prepareReader() {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        cardReader = readerBuilder.build();
    }

    final void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * A failed read in load mode drops the chosen order through resetLoad(false); in pay mode the
     * balance session is rebuilt for another tap.
     */
    final void onCardReadFail() {
        LogExtensionKt.d("execute 读卡失败 暂不支持此类卡片");
        showReadFailDialog();
        if (rechargeStatus == 1) {
            resetLoad(false);
        } else {
            startCardReader();
        }
    }

    /**
     * Runs the current session on the calling thread and hands the result, or the failure, to the
     * UI thread.
     */
    private void readCardInfo() {
        LogExtensionKt.d("doOnCardConnected isConnected execute");
        //先关闭对话框
        dismissDialog();
        CardInfo cardInfo = null;
        try {
            // Each phase method builds cardReader before calling here, so this runs whichever
            // exchange was set up last.
            cardInfo = cardReader.execute();
        } catch (IOException e) {
            e.printStackTrace();
            LogExtensionKt.d("execute IOException 读卡失败 请重新贴紧卡片");
            // Only IOException is caught; a read that returns null goes on to onCardRead, which
            // handles null itself.
            runOnUiThread(this::onCardReadFail);
            return;
        }

        CardInfo read = cardInfo;
        runOnUiThread(() -> onCardRead(read));
    }

    /**
     * Builds the balance session without reading, leaving the read to the next card connection.
     */
    final void startCardReader() {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new BalanceReader());
        readerBuilder.addReader(new BalanceProtocol());
        cardReader = readerBuilder.build();
    }

    @Override
    public void onNfcOff() {
        LogExtensionKt.d("doOnNfcOn Nfc已经关闭，前往打开？");
        dismissDialog();
        showNfcSettingsDialog();
        // In load mode the order in progress is dropped and the screen waits for a balance read
        // again.
        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    @Override
    public void onNfcOn() {
        LogExtensionKt.d("doOnNfcOn");
        dismissDialog();
        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    /**
     * Entered once the server reports the order paid: other screens are told to refresh records
     * and this one moves into load mode.
     */
    void initNfcManager() {
        EventBusUtil.post(new UpdateRechargeRecordEvent());
        showTryAgainState();
    }

    /**
     * Reload session: both readers receive the trade date and MAC2 from the server.
     */
    private void startConfirmReader(String tradeMoney, String authTerminalId) {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new ReloadReader(tradeMoney, authTerminalId));
        readerBuilder.addReader(new MacVerifyProtocol(tradeMoney, authTerminalId));
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * Purchase session: both readers receive the eight-digit hex amount and the terminal id.
     */
    private void startLoadReader(String tradeMoney, String authTerminalId) {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new PurchaseReader(tradeMoney, authTerminalId));
        readerBuilder.addReader(new TradeVerifyProtocol(tradeMoney, authTerminalId));
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * Builds the WeChat payment parameters from the new order and passes them as JSON to
     * PayManager, whose callbacks reach onPayCallbacks.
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
        // Tags the payment so the callback side can tell it comes from a recharge.
        params.put("payModule", "recharge");
        PayManager.Companion.getInstance().pay(PayManager.WECHAT, new Gson().toJson(params), this, this::onPayCallbacks);
    }

    /**
     * Exactly one of the two result layouts is left visible.
     */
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
     * Alipay takes the order string itself; onRechargeResult passes the package value here.
     */
    private void startPay(Object payParams) {
        PayManager.Companion.getInstance().pay(PayManager.ALIPAY, (String) payParams, this, this::onPayCallbacks);
    }

    /**
     * Ends the current load. With true the load failed but the chosen order stays in
     * cardRechargeInfo and the failure layout shows; with false the order is dropped and the
     * balance session is rebuilt. rechargeStatus is not changed in either case.
     */
    private void resetLoad(boolean needExecuteReader) {
        if (needExecuteReader) {
            setResultVisible(false);
            prepareReader();
        } else {//初始化
            cardRechargeInfo = null;
            startCardReader();
        }
        // Both cases restart the sequence from loadStep 0 with no card data or server load data.
        cardInfo = null;
        cardLoadSubmitInfo = null;
        loadStep = 0;
    }

    /**
     * Routes every card read. In pay mode a valid, unlocked card starts the record query. In load
     * mode loadStep moves 0, 1, 2, 3 across the balance read, the purchase exchange, the reload
     * exchange and the confirmation.
     */
    private void onCardRead(CardInfo cardInfo) {
        LogExtensionKt.d("execute  读卡成功 cardInfo = " + (new Gson().toJson(cardInfo)));
        // A null read ends a load in progress but leaves pay mode untouched.
        if (cardInfo == null) {
            if (rechargeStatus == 1) {
                resetLoad(false);
            }
            return;
        }

        if (rechargeStatus == 1) {
            // Step 0: the balance read checks the card, then the paid-order query picks the order
            // and startLoad runs the purchase exchange.
            if (loadStep == 0) {
                if (!isCardValid(cardInfo)) {
                    showInvalidCardDialog();
                    resetLoad(false);
                    return;
                } else {
                    // A card with an unconfirmed load still cached is refused, so a second load
                    // cannot start over it.
                    if (isCardLocked(cardInfo)) {
                        ToastUtil.INSTANCE.showShort("您有一笔订单正在进行充值，请稍后重试");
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
                LogExtensionKt.d("圈存读卡获取的TAC值：" + tac);
                // A null or empty TAC fails the load but keeps the order for a retry.
                if (tac == null || TextUtils.isEmpty(tac)) {
                    resetLoad(true);
                    ToastUtil.INSTANCE.showShort("卡片圈存失败！");
                    return;
                } else {
                    ToastUtil.INSTANCE.showShort("卡片圈存成功！");
                    EventBusUtil.post(new UpdateRechargeRecordEvent());
                    setResultVisible(true);
                    // The empty session keeps a card still on the reader from starting another
                    // exchange.
                    prepareReader();
                    // Step 3 stops onCardRemoved from failing a load that already has its TAC.
                    loadStep = 3;
                    confirmLoad();
                    return;
                }
            }
        } else {
            // Pay mode: an invalid card rebuilds the balance session and waits for another tap
            // without clearing state.
            if (!isCardValid(cardInfo)) {
                showInvalidCardDialog();
                startCardReader();
                return;
            } else {
                if (isCardLocked(cardInfo)) {
                    ToastUtil.INSTANCE.showShort("您有一笔订单正在进行充值，请稍后重试");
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
     * Treats a card as locked when a confirmation for the same card number is still cached. A read
     * without a card number also counts as locked; an empty or missing cache means unlocked.
     */
    private boolean isCardLocked(CardInfo cardInfo) {
        if (cardInfo == null || TextUtils.isEmpty(cardInfo.getCardNo())) {
            return true;
        }

        String cardNo = cardInfo.getCardNo();
        boolean result = false;
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = CacheDataUtil.INSTANCE.getCardLoadConfirm();

        if (cardLoadConfirmRequests == null || cardLoadConfirmRequests.size() == 0) {
            return false;
        } else {
            // Scans newest first and stops at the first match.
            for (int i = cardLoadConfirmRequests.size() - 1; i >= 0; i--) {
                CardLoadConfirmRequest mCardLoadConfirmRequest = cardLoadConfirmRequests.get(i);
                if (mCardLoadConfirmRequest != null && cardNo.equals(mCardLoadConfirmRequest.getCardNo())) {
                    result = true;
                    break;
                }
            }
        }

        LogExtensionKt.d("isLockCardNo result = " + result);

        return result;
    }

    /**
     * A tap sets cardConnected and runs the current session right away on this callback's thread;
     * a removal clears the flag and lets onCardRemoved decide whether a load failed.
     */
    @Override
    public void onCardConnectionChanged(boolean isConnected) {
        LogExtensionKt.d("doOnCardConnected isConnected = " + isConnected);
        if (isConnected) {
            cardConnected = true;
            // Dialog work is sent to the UI thread, while the card exchange below stays on this
            // thread.
            runOnUiThread(this::dismissDialog);
            readCardInfo();
        } else {
            cardConnected = false;
            runOnUiThread(this::onCardRemoved);
        }
    }

    /**
     * Only a valid flag of exactly "01" counts as valid; null cards and other flags do not.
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
     * Takes a confirmation out of the cached list by order number and writes the list back; does
     * nothing for a null request, an empty card number or an empty cache.
     */
    private void removeLoadRecord(CardLoadConfirmRequest confirmRequest) {
        if (confirmRequest == null || TextUtils.isEmpty(confirmRequest.getCardNo())) {
            return;
        }

        String orderNo = confirmRequest.getOrderNo();
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = CacheDataUtil.INSTANCE.getCardLoadConfirm();

        if (cardLoadConfirmRequests == null || cardLoadConfirmRequests.size() == 0) {
            return;
        } else {
            for (int i = cardLoadConfirmRequests.size() - 1; i >= 0; i--) {
                CardLoadConfirmRequest mCardLoadConfirmRequest = cardLoadConfirmRequests.get(i);
                if (mCardLoadConfirmRequest != null && orderNo.equals(mCardLoadConfirmRequest.getOrderNo())) {
                    // Removal goes by the passed request through List.remove(Object), and only
                    // once a cached entry with the same order number is found.
                    cardLoadConfirmRequests.remove(confirmRequest);
                    break;
                }
            }
        }
        CacheDataUtil.INSTANCE.setCardLoadConfirm(cardLoadConfirmRequests);
        LogExtensionKt.d("圈存成功后删除圈存当前订单信息 cardLoadConfirmRequests = " + CacheDataUtil.INSTANCE.getCardLoadConfirm());
    }

    /**
     * Code 1 opens the NFC settings dialog and code 0 the unsupported-device dialog; other codes
     * show nothing.
     */
    @Override
    public void onNfcError(int code, String msg) {
        if (code == 1) {
            LogExtensionKt.d("doOnException NFC设备 NFC未打开，前往打开");
            showNfcSettingsDialog();
        }

        if (code == 0) {
            LogExtensionKt.d("doOnException NFC设备 设备不支持NFC");
            showNfcUnsupportedDialog();
        }

        // Whatever the code, a load in progress is dropped.
        if (rechargeStatus == 1) {
            resetLoad(false);
        }
    }

    /**
     * The first call builds the three-column grid and adapter; later calls only swap the items.
     */
    private void setMoneyList(List<String> moneyList) {
        this.moneyList = moneyList;

        if (moneyAdapter == null) {
            gridLayoutManager = new GridLayoutManager(this, 3);
            moneyAdapter = new MoneyAmountAdapter(this, this.moneyList);
            // A click sets the amount from the tapped entry: "50" becomes "50.00" and shows as
            // "50.00元".
            moneyAdapter.setItemClickListener((view, position) -> {
                rechargeMoney = moneyList.get(position) + ".00";
                rechargeMoneyText.setText(rechargeMoney + "元");
            });
            moneyRecyclerView.setLayoutManager(gridLayoutManager);
            // 12.5 dp spacing converted to pixels for the grid decoration.
            moneyRecyclerView.addItemDecoration(new GridSpacesItemDecoration(CommonExtensionKt.dp2px(this, 12.5f)));
            moneyRecyclerView.setAdapter(moneyAdapter);
        } else {
            moneyAdapter.setItems(this.moneyList);
            moneyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the cached confirmation list, creating it when none is cached yet; duplicates are
     * not checked.
     */
    private void saveLoadRecord(CardLoadConfirmRequest request) {
        List<CardLoadConfirmRequest> cardLoadConfirmRequests = CacheDataUtil.INSTANCE.getCardLoadConfirm();

        if (cardLoadConfirmRequests == null) {
            cardLoadConfirmRequests = new ArrayList<>();
        }
        cardLoadConfirmRequests.add(request);
        CacheDataUtil.INSTANCE.setCardLoadConfirm(cardLoadConfirmRequests);
        LogExtensionKt.d("圈存确认前 cardLoadConfirmRequests = " + CacheDataUtil.INSTANCE.getCardLoadConfirm());
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_card_recharge;
    }

    /**
     * The card's paid orders not yet loaded (null when the query failed). On the first tap a
     * pending one is offered for loading, otherwise the pay form shows; on the second tap the
     * newest is loaded.
     */
    private void onRechargeRecords(List<CardRechargeInfoListResp> pages) {
        // A failed query in load mode drops the order; in pay mode nothing changes.
        if (pages == null) {
            if (rechargeStatus == 1) resetLoad(false);
            return;
        }
        // Only the first page and, below, its first order are used.
        List<CardRechargeInfo> paid = pages.isEmpty() ? null : pages.get(0).getRechargeInfos();
        boolean pending = paid != null && !paid.isEmpty();
        if (rechargeStatus == 1) {
            if (pending) {
                // In load mode the newest paid order becomes the one to load, and its number
                // becomes the current order.
                cardRechargeInfo = paid.get(0);
                orderNo = cardRechargeInfo.getOrderNo();
                startLoad();
            } else {
                resetLoad(false);
                showNoPendingDialog();
            }
        } else if (pending) {
            showPendingRechargeDialog();
        } else if (cardInfo != null) {
            cardNumberText.setText(cardInfo.getCardNo());
            setContentVisible(true);
        }
    }

    /** A new order: Alipay gets its order string, WeChat its request. */
    private void onRechargeResult(List<CardRechargeResultInfo> result) {
        if (result == null || result.isEmpty()) {
            ToastUtil.INSTANCE.showShort("下单失败，请稍后重试");
            return;
        }
        CardRechargeResultInfo info = result.get(0);
        orderNo = info.getOrderNo();
        // Index 0 is Alipay; any other index goes to WeChat.
        if (payChannelIndex == 0) startPay(info.getPackageValue());
        else sendPayRequest(info);
    }

    /** The order after paying: once paid, the card is asked for again to load it. */
    private void onOrderQueried(List<CardRechargeInfo> orders) {
        if (orders == null) return;
        // Order state "1" means paid; an empty list or any other state is reported as not yet
        // paid, while a null answer is ignored.
        if (!orders.isEmpty() && "1".equals(orders.get(0).getOrderStat())) initNfcManager();
        else ToastUtil.INSTANCE.showShort("订单尚未支付成功");
    }

    /** tradeDate and MAC2 for CREDIT FOR LOAD; without an answer the load fails and the order stays. */
    private void onLoadSubmitted(CardLoadSubmitInfo info) {
        if (info == null) {
            resetLoad(true);
            return;
        }
        cardLoadSubmitInfo = info;
        checkLoadData();
    }

    /** The server took the TAC: the order is loaded (the view model drops the pending confirmation). */
    private void onLoadConfirmed(String result) {
        if (result != null) EventBusUtil.post(new UpdateRechargeRecordEvent());
    }

    private void onRefunded(List<CardRefundInfo> result) {
        // A null answer means the refund call failed, and the screen stays open.
        if (result == null) return;
        ToastUtil.INSTANCE.showShort("退款申请已提交");
        EventBusUtil.post(new UpdateRechargeRecordEvent());
        finish();
    }

    /** The card left in the middle of a load: the load fails and its order is kept for another try. */
    private void onCardRemoved() {
        // Only steps 1 and 2 count: at step 0 no card exchange has started, and at step 3 the card
        // already returned its TAC.
        if (rechargeStatus == 1 && loadStep > 0 && loadStep < 3) {
            ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
            resetLoad(true);
        }
    }

    /** A paid (or pending) payment is announced as the "recharge" broadcast; a failed one is told. */
    private Unit onPayCallbacks(PayCallbacks callbacks) {
        // Success and pending both lead to onPaid, so a pending payment also triggers the order
        // query that checks whether it was paid.
        callbacks.onSuccess(this::onPaid);
        callbacks.onPending(this::onPaid);
        callbacks.onFailure(() -> {
            ToastUtil.INSTANCE.showShort("支付失败");
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private Unit onPaid() {
        // The local action matches the filter in registerRechargeReceiver, so the receiver calls
        // queryRechargeOrder.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("recharge"));
        return Unit.INSTANCE;
    }

    /** The payment result: the order is asked for again. */
    static final class RechargeReceiver extends BroadcastReceiver {
        /**
         * Held strongly from construction until the activity unregisters the receiver.
         */
        private final CardRechargeActivity activity;

        RechargeReceiver(CardRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The query uses orderNo as set when the order was placed.
            activity.queryRechargeOrder();
        }
    }
}
