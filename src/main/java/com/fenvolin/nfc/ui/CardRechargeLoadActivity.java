/*
 * Tops up a transit card over NFC by alternating card sessions and server calls while the card
 * stays on the reader. A tap first runs a balance session, whose card number selects the card's
 * paid orders. The newest order's amount drives a purchase session whose data is submitted to the
 * server, and the server's tradeDate and MAC2 drive a reload session whose TAC goes into a
 * confirmation request. The step field, advanced in handleCardInfo, decides which request follows
 * each read. View-model LiveData observers carry each server answer back and start the next card
 * session, while card removal or a failed check sends resetState back to the balance read.
 */
package com.fenvolin.nfc.ui;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.gyf.immersionbar.ImmersionBar;
import app.card.nfc.EventBusUtil;
import app.card.parse.CardInfo;
import app.card.parse.reader.BalanceProtocol;
import app.card.parse.reader.BalanceReader;
import app.card.parse.reader.MacVerifyProtocol;
import app.card.parse.reader.PurchaseReader;
import app.card.parse.reader.ReaderSession;
import app.card.parse.reader.ReloadReader;
import app.card.parse.reader.TradeVerifyProtocol;
import com.fenvolin.nfc.model.request.CardLoadSubmitRequest;
import com.fenvolin.nfc.model.request.CardRechargeInfoListRequest;
import com.fenvolin.nfc.model.request.CommonOrderRequest;
import com.fenvolin.nfc.model.response.CardLoadSubmitInfo;
import com.fenvolin.nfc.model.response.CardRechargeInfo;
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp;
import com.fenvolin.nfc.model.response.CardRefundInfo;
import com.fenvolin.nfc.viewmodel.CardRechargeViewModel;
import android.content.Intent;
import android.provider.Settings;
import androidx.lifecycle.ViewModelProvider;
import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent;
import java.util.List;
import com.fenvolin.nfc.R;
import com.fenvolin.common.model.CardLoadConfirmRequest;
import com.fenvolin.common.extension.LogExtensionKt;
import com.fenvolin.common.utils.ToastUtil;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.utils.CacheDataUtil;
import com.zt.publicmodule.core.util.convert.HexUtil;
import com.fenvolin.common.widget.GlideRoundTransform;

import java.io.IOException;

/**
 * Relies on NfcActivity for nfcManager and the NFC callbacks; a read begins when
 * onCardConnectionChanged reports a card, and later sessions are started from server callbacks.
 */
public class CardRechargeLoadActivity extends NfcActivity {

    /**
     * handleCardInfo moves it on to 3 once the confirmation is sent, after which further reads do
     * nothing until resetState sets it back to 0.
     */
    private int step = 0;//读卡步骤：0 查询待充值订单，1 提交圈存，2 圈存确认
    /**
     * Card data from the step-0 or step-1 read; the step-2 read only contributes its TAC, so
     * submit and confirm both use the step-1 data.
     */
    private CardInfo cardInfo;
    private ReaderSession cardReader;
    private CardRechargeViewModel viewModel;
    /**
     * The order being loaded, taken as the first entry of the card's paid list; resetState keeps
     * it when it shows the fail screen and clears it otherwise.
     */
    CardRechargeInfo rechargeInfo;
    /**
     * Order refunded from the fail screen; set from the user's first pending order at start, then
     * replaced by the order chosen for the card.
     */
    String refundOrderNo;
    /**
     * Server answer to the submit, supplying tradeDate and MAC2 for the reload session and
     * centerSn for the confirmation.
     */
    CardLoadSubmitInfo submitInfo;
    /**
     * Shared by the load and confirm sessions; clearReaders before each build stops readers from
     * an earlier session piling up.
     */
    private ReaderSession.Builder readerBuilder;
    RelativeLayout failLayout;
    private ImageView logoImage;
    RelativeLayout cardSnapLayout;
    private RelativeLayout successLayout;
    private LinearLayout tryAgainLayout;
    private LinearLayout refundLayout;
    private LinearLayout backLayout;
    private String tac;
    /**
     * Filled by the terminal-id LiveData; until that arrives it is null and is handed to the
     * purchase readers as null.
     */
    String authTerminalId;
    TextView hintText1;
    TextView hintText2;
    /**
     * Tracks card presence; the load steps check it because a server reply can return after the
     * card has been taken away.
     */
    boolean cardReadOk = false;
    /**
     * The single dialog this screen shows; each show method opens a new one only when none is
     * showing, so a request made while another is up is dropped.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(getIntent().getStringExtra("title"));
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        // Views are bound before the observers are registered, since the LiveData callbacks show
        // dialogs and switch layouts.
        initViews();
        initReader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardReader != null) {
            cardReader = null;
        }
    }

    private void initViews() {
        cardSnapLayout = findViewById(R.id.rl_card_snap);
        hintText1 = findViewById(R.id.tv_card_snap_hint_1);
        hintText2 = findViewById(R.id.tv_card_snap_hint_2);
        logoImage = findViewById(R.id.iv_card_logo);
        loadLogo();
        hintText1.setText("请再次贴卡");
        hintText2.setText("完成充值操作");
        failLayout = findViewById(R.id.rl_recharge_fail);
        tryAgainLayout = findViewById(R.id.ll_recharge_fail_try_again);
        refundLayout = findViewById(R.id.ll_recharge_fail_refund);
        successLayout = findViewById(R.id.rl_recharge_success);
        backLayout = findViewById(R.id.ll_recharge_success_back);
        // Only swaps the fail screen for the tap prompt; the step goes back to 0 when the card is
        // removed, so the next tap starts from the balance read.
        tryAgainLayout.setOnClickListener(v -> {
            failLayout.setVisibility(View.GONE);
            cardSnapLayout.setVisibility(View.VISIBLE);
        });
        refundLayout.setOnClickListener(v -> showRefundConfirmDialog());
        backLayout.setOnClickListener(v -> finish());
    }

    private void loadLogo() {
        // The bundled logo doubles as placeholder and error image, is not disk-cached, and gets
        // rounded corners of 6.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.card_logo)
                .error(R.drawable.card_logo)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(6));
        RequestBuilder<Drawable> drawableGRequest = Glide.with(logoImage.getContext())
                .load(R.drawable.card_logo);
        drawableGRequest.apply(options);
        drawableGRequest.into(logoImage);
    }

    private void initReader() {
        readerBuilder = new ReaderSession.Builder();
        createReader();
        viewModel = new ViewModelProvider(this).get(CardRechargeViewModel.class);
        // Each observer feeds the next stage: the order query and the card's list set
        // refundOrderNo and rechargeInfo, submit and confirm results continue or end the load, and
        // a refund closes the screen.
        viewModel.getOrderQueryResult().observe(this, this::onOrderState);
        viewModel.getRechargeInfoList().observe(this, this::onRechargeInfos);
        viewModel.getLoadSubmitResult().observe(this, this::onLoadSubmitted);
        viewModel.getLoadConfirmResult().observe(this, this::onLoadConfirmed);
        viewModel.getRefundResult().observe(this, this::onRefunded);
        viewModel.getAuthTerminalId().observe(this, terminalId -> authTerminalId = terminalId);
        // Both queries run at start, before any card is tapped.
        viewModel.queryAuthTerminalId();
        checkOrderState(true);
    }

    /**
     * Runs after a successful submit; with the card present and both server values set it starts
     * the reload session, otherwise it shows the fail screen (empty value) or just a toast (card
     * gone).
     */
    final void prepareLoad() {
        if (cardReadOk) {
            String tradeDate = submitInfo.getTradeDate();
            String mac2 = submitInfo.getMac2();
            LogExtensionKt.d("loadInit tradeDate = " + tradeDate);
            LogExtensionKt.d("loadInit mac2 = " + mac2);
            if (TextUtils.isEmpty(tradeDate)) {
                ToastUtil.INSTANCE.showShort("交易时间不能为空！");
                resetState(true);
                return;
            }
            if (TextUtils.isEmpty(mac2)) {
                ToastUtil.INSTANCE.showShort("mac2不能为空！");
                resetState(true);
                return;
            }
            startConfirmReader(tradeDate, mac2);
        } else {
            ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    /**
     * Called once the card's paid order is known; returns silently when there is no order.
     */
    final void startAmountLoad() {
        if (cardReadOk) {
            if (rechargeInfo == null) {
                return;
            }
            // Converts yuan to cents, rounding to the nearest cent, so 12.5 becomes 1250; the same
            // conversion is used for rechargeMoney in submitCardLoad, so the amount sent to the
            // card and to the server match.
            int tranAmtYuan = (int) Math.round(rechargeInfo.getTranAmtYuan() * 100.0);
            LogExtensionKt.d("loadInit tranAmtYuan = " + tranAmtYuan);
            String tranAmtYuanAlgorismToHEXString = HexUtil.toHexString(tranAmtYuan);
            LogExtensionKt.d("loadInit tranAmtYuanAlgorismToHEXString = " + tranAmtYuanAlgorismToHEXString);
            // Eight hex characters is the four-byte width the amount is padded to, so an empty or
            // longer string is refused.
            if (TextUtils.isEmpty(tranAmtYuanAlgorismToHEXString) || tranAmtYuanAlgorismToHEXString.length() > 8) {
                ToastUtil.INSTANCE.showShort("圈存金额超出上限，圈存失败");
                return;
            }
            // For 12.5 yuan: 1250 cents, hex 4E2, padded on the left to eight characters.
            String tradeMoney = HexUtil.padLeft(tranAmtYuanAlgorismToHEXString, 8);
            LogExtensionKt.d("loadInit tradeMoney = " + tradeMoney);
            LogExtensionKt.d("loadInit mAuthTerminalId = " + authTerminalId);
            startLoadReader(tradeMoney, authTerminalId);
        } else {
            ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
        }
    }

    /**
     * The purchase session runs at once on the current thread, and its result reaches
     * handleCardInfo at step 1.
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
     * The reload session's result reaches handleCardInfo at step 2, where its TAC is taken.
     */
    private void startConfirmReader(String tradeDate, String mac2) {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new ReloadReader(tradeDate, mac2));
        readerBuilder.addReader(new MacVerifyProtocol(tradeDate, mac2));
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * Built from the step-1 purchase read; cardIndex and cardLeft arrive as hex and are sent as
     * decimal strings.
     */
    private void submitCardLoad() {
        CardLoadSubmitRequest submitRequest = new CardLoadSubmitRequest();
        submitRequest.setOrderNo(rechargeInfo.getOrderNo());
        submitRequest.setBusCardType(cardInfo.getBusCardType() + "");
        submitRequest.setCardIndex("" + HexUtil.hexToDecimal(cardInfo.getCardIndex()));
        submitRequest.setCardLeft("" + HexUtil.hexToDecimal(cardInfo.getCardLeft()));
        submitRequest.setCardNo(cardInfo.getCardNo());
        submitRequest.setCardType(cardInfo.getCardName());
        submitRequest.setCityCode(cardInfo.getCityCode());
        submitRequest.setDomNo(cardInfo.getDomNo());
        submitRequest.setIssuerCode(cardInfo.getIssuerCode());
        submitRequest.setMac1(cardInfo.getMac1());
        submitRequest.setPhysicsNo(CacheDataUtil.INSTANCE.getNfcPhysicsNo());
        submitRequest.setRechargeMoney(((int) Math.round(rechargeInfo.getTranAmtYuan() * 100.0)) + "");//充值金额单位为分
        submitRequest.setRechargeInfo(cardInfo.getRechargeInfo());
        submitRequest.setTradeInfo(cardInfo.getTradeInfo());
        String payChannel = rechargeInfo.getPayChannel();
        // A payChannel of "1" maps to payment type "30"; anything else, null included, maps to
        // "20".
        if (!TextUtils.isEmpty(payChannel) && "1".equals(payChannel)) {
            submitRequest.setPaymentType("30");
        } else {
            submitRequest.setPaymentType("20");
        }
        submitRequest.setTelphone(UserInfoManager.INSTANCE.getLoginName());
        // The answer arrives in onLoadSubmitted.
        viewModel.loadSubmit(submitRequest);
    }

    /**
     * Combines the step-1 card data, the TAC from the step-2 read and centerSn from the submit
     * answer; the result goes to onLoadConfirmed.
     */
    private void confirmCardLoad() {
        CardLoadConfirmRequest confirmRequest = new CardLoadConfirmRequest();
        confirmRequest.setOrderNo(rechargeInfo.getOrderNo());
        confirmRequest.setBusCardType(cardInfo.getBusCardType() + "");
        confirmRequest.setCardNo(cardInfo.getCardNo());
        confirmRequest.setCardType(cardInfo.getCardName());
        confirmRequest.setFileData(cardInfo.getRechargeInfo());
        confirmRequest.setDomNo(cardInfo.getDomNo());
        confirmRequest.setTac(tac);
        confirmRequest.setCenterSn(submitInfo.getCenterSn());
        confirmRequest.setPhysicsNo(CacheDataUtil.INSTANCE.getNfcPhysicsNo());
        confirmRequest.setTelphone(UserInfoManager.INSTANCE.getLoginName());
        viewModel.loadConfirm(confirmRequest);
    }

    /**
     * Asks for the first page, up to ten orders with status "1", for the card number from the
     * step-0 read; the answer goes to onRechargeInfos.
     */
    private void queryRechargeInfoList() {
        CardRechargeInfoListRequest request = new CardRechargeInfoListRequest();
        request.setUserId(UserInfoManager.INSTANCE.getLoginAccountId());
        request.setAppKey("YOUR_APP_KEY");
        request.setCardNo(cardInfo.getCardNo());
        request.setOrderStat("1");
        request.setPageNo("1");
        request.setPageSize("10");
        viewModel.queryRechargeInfoList(request);
    }

    /**
     * Does nothing until an order number is known; the answer goes to onRefunded.
     */
    final void requestRefund() {
        if (TextUtils.isEmpty(refundOrderNo)) {
            return;
        }
        CommonOrderRequest commonOrderRequest = new CommonOrderRequest();
        commonOrderRequest.setOrderNo(refundOrderNo);
        LogExtensionKt.d("requestRefund request = " + new Gson().toJson(commonOrderRequest));
        viewModel.refund(commonOrderRequest);
    }

    final void showRefundConfirmDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showConfirmDialog(this, "确认退款", "取消退款", "温馨提示", "亲，是否真的确定要进行退款，该操作不可撤回哦~", v -> requestRefund());
        }
    }

    final void showNoPendingRecordDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showTipDialog(this, "确认", "温馨提示", "亲，该卡片当前没有待充值的记录，请再次贴卡先进行支付操作", v -> finish());
        }
    }

    private void showNfcUnsupportedDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showTipDialog(this, "确认", "温馨提示", "您的设备暂不支持，请用带有nfc的设备进行重试", v -> finish());
        }
    }

    private void showNfcEnableDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            // The button opens the system NFC settings and leaves this screen open.
            dialog = DialogUtil.showTipDialog(this, "去开启", "温馨提示", "请确认NFC功能是否正常开启，如果未开启可能无法正常进行夏都通卡充值哦~", v -> startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
        }
    }

    final void showReadFailDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            // The button only dismisses, leaving the user on the tap prompt.
            dialog = DialogUtil.showTipDialog(this, "确认", "温馨提示", "读卡失败，请检查卡片是否正确后重试", v -> dismissDialog());
        }
    }

    @Override
    public void onNfcOn() {
        LogExtensionKt.d("doOnNfcOn");
        dismissDialog();
        // Turning NFC on clears rechargeInfo and returns to step 0 without showing the fail
        // screen.
        resetState(false);
    }

    @Override
    public void onNfcOff() {
        LogExtensionKt.d("doOnNfcOn Nfc已经关闭，前往打开？");
        dismissDialog();
        resetState(false);
        showNfcEnableDialog();
    }

    @Override
    public void onNfcError(int action, String message) {
        // Action 1 shows the enable-NFC dialog and action 0 the unsupported dialog; every action
        // then resets the state.
        if (action == 1) {
            LogExtensionKt.d("doOnException NFC设备 NFC未打开，前往打开");
            showNfcEnableDialog();
        }
        if (action == 0) {
            LogExtensionKt.d("doOnException NFC设备 设备不支持NFC");
            showNfcUnsupportedDialog();
        }
        resetState(false);
    }

    /**
     * Posted to the UI thread when a session throws IOException.
     */
    final void onReadFailed() {
        LogExtensionKt.d("execute 读卡失败 暂不支持此类卡片");
        showReadFailDialog();
        resetState(false);
    }

    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sends an empty order request, so the query carries no order number; the answer arrives in
     * onOrderState.
     */
    final void checkOrderState(boolean isInit) {
        viewModel.queryOrder(new CommonOrderRequest());
    }

    /**
     * Builds a fresh balance session on its own builder and reads the card at once.
     */
    final void startReadCard() {
        ReaderSession.Builder readerBuilder = new ReaderSession.Builder();
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new BalanceReader());
        readerBuilder.addReader(new BalanceProtocol());
        cardReader = readerBuilder.build();
        readCardInfo();
    }

    /**
     * Prepares the balance session without reading, so the next tap after start or any reset
     * begins at step 0 with a balance read.
     */
    final void createReader() {
        ReaderSession.Builder readerBuilder = new ReaderSession.Builder();
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        readerBuilder.addReader(new BalanceReader());
        readerBuilder.addReader(new BalanceProtocol());
        cardReader = readerBuilder.build();
    }

    /**
     * Rebuilds the shared builder's session with all readers cleared.
     */
    final void resetReader() {
        readerBuilder.setManager(nfcManager);
        readerBuilder.clearReaders();
        cardReader = readerBuilder.build();
    }

    /**
     * Runs the current session synchronously on the calling thread and posts the outcome to the UI
     * thread; only IOException is treated as a read failure.
     */
    private void readCardInfo() {
        dismissDialog();
        CardInfo readInfo;
        try {
            readInfo = cardReader.execute();
        } catch (IOException e) {
            e.printStackTrace();
            LogExtensionKt.d("execute IOException 读卡失败 请重新贴紧卡片");
            runOnUiThread(this::onReadFailed);
            return;
        }
        // A null result is passed on too, and handleCardInfo resets on it.
        runOnUiThread(() -> handleCardInfo(readInfo));
    }

    /**
     * With true the fail screen is shown and rechargeInfo kept; with false rechargeInfo is cleared
     * and the layouts are left alone. Both restore step 0 and the balance session.
     */
    void resetState(boolean isShowFail) {
        if (isShowFail) {
            showResultLayout(false);
        } else {
            rechargeInfo = null;
        }
        cardInfo = null;
        submitInfo = null;
        step = 0;
        createReader();
    }

    /**
     * Each branch stores what the next request needs and advances step before sending it, e.g.
     * step 0 records the card, sets 1 and queries the card's orders; a read at step 3 falls
     * through unhandled.
     */
    void handleCardInfo(CardInfo cardInfo) {
        LogExtensionKt.d("execute  读卡成功 cardInfo = " + new Gson().toJson(cardInfo));
        if (cardInfo == null) {
            resetState(false);
        } else {
            if (step == 0) {
                this.cardInfo = cardInfo;
                step = 1;
                queryRechargeInfoList();
            } else if (step == 1) {
                this.cardInfo = cardInfo;
                step = 2;
                submitCardLoad();
            } else if (step == 2) {
                // The card data from step 1 is left in place because submit and confirm rely on
                // it.
                tac = cardInfo.getTac();
                step = 3;
                confirmCardLoad();
            }
        }
    }

    void showResultLayout(boolean isLoadSuccess) {
        if (isLoadSuccess) {
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardConnectionChanged(boolean cardConnected) {
        if (cardConnected) {
            cardReadOk = true;
            runOnUiThread(this::dismissDialog);
            // The read runs directly on the callback's thread; only its outcome is posted to the
            // UI thread.
            readCardInfo();
        } else {
            cardReadOk = false;
            runOnUiThread(this::onCardRemoved);
            resetState(false);
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_card_recharge_load;
    }

    /** The user's paid orders awaiting a load (the order query without an order number). */
    private void onOrderState(List<CardRechargeInfo> orders) {
        // A null result is ignored, leaving refundOrderNo unset.
        if (orders == null) return;
        if (orders.isEmpty()) showNoPendingRecordDialog();
        else refundOrderNo = orders.get(0).getOrderNo();
    }

    /** The card's paid orders: the newest is loaded; with none the flow starts over. */
    private void onRechargeInfos(List<CardRechargeInfoListResp> pages) {
        // Only the first page is used; a null list resets silently, while a present but empty one
        // also tells the user there is nothing to load.
        List<CardRechargeInfo> paid = pages == null || pages.isEmpty() ? null : pages.get(0).getRechargeInfos();
        if (paid == null || paid.isEmpty()) {
            if (pages != null) showNoPendingRecordDialog();
            resetState(false);
            return;
        }
        // The first paid entry is loaded and also becomes the refund target.
        rechargeInfo = paid.get(0);
        refundOrderNo = rechargeInfo.getOrderNo();
        startAmountLoad();
    }

    private void onLoadSubmitted(CardLoadSubmitInfo info) {
        if (info == null) {
            resetState(true);
            return;
        }
        submitInfo = info;
        prepareLoad();
    }

    private void onLoadConfirmed(String result) {
        // A null result shows the fail screen while step stays 3 until the card is removed; a
        // non-null one shows success and refreshes the recharge records.
        showResultLayout(result != null);
        if (result != null) EventBusUtil.post(new UpdateRechargeRecordEvent());
    }

    private void onRefunded(List<CardRefundInfo> result) {
        // A null result is ignored; otherwise the records are refreshed and the screen closes.
        if (result == null) return;
        ToastUtil.INSTANCE.showShort("退款申请已提交");
        EventBusUtil.post(new UpdateRechargeRecordEvent());
        finish();
    }

    private void onCardRemoved() {
        // Warns only mid-load, at steps 1 and 2; at step 3 the confirmation has already been sent.
        if (step > 0 && step < 3) ToastUtil.INSTANCE.showShort("圈存失败，卡片圈存过程中请勿移走卡片");
    }
}
