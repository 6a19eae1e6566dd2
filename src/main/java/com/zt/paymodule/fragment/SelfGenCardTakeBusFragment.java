/*
 * Drives the self-issued card's riding-code page on top of BaseTakeBusFragment and keeps its state
 * in the inherited qrStatus: -1 shows the code, 0 is the reset while the account loads, and the
 * other values pick a message panel. On first visibility applyCameraDistance fetches the account.
 * applyAccountInfo then stores the pay configuration, fills the card section, and either sets an
 * error state, starts RideCodeTask or starts the key update. The key update runs
 * updateKeySignData, then checkCardAuth, which signs through BusCardApi and feeds the result to
 * the SDK before RideCodeTask runs again; authTries bounds that loop. refreshStatusView turns
 * qrStatus into texts, onDataReady turns it into a follow-up action, and screens opened with
 * request code 1001 reload the account when they return.
 */
package com.zt.paymodule.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.R;
import com.fenvolin.code.ui.activity.BalanceRecordActivity;
import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.zt.paymodule.activity.BalanceActivity;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.activity.TakeBusRecordActivity;
import com.zt.paymodule.activity.WithDrawResultActivity;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.net.CardTypes;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.paymodule.util.QrCodeUtil;
import com.fenvolin.common.constant.Constant.AppContextHolder;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.CenterAlignImageSpan;

import com.fenvolin.common.util.DisplayUtils;

import java.util.Date;
import java.util.Map;

/**
 * 自生成卡乘车码支付
 */
@Deprecated
public class SelfGenCardTakeBusFragment extends BaseTakeBusFragment {

    /**
     * Status values written to qrStatus; each one has texts in refreshStatusView and an action in
     * onDataReady.
     */
    private final int stateNotLogin = 10;

    private final int stateNoPayChannel = 11;
    private final int stateQrCodeFail = 12;
    private final int stateNoPayMode = 13;
    private final int stateBalanceNotEnough = 14;
    private final int statePayException = 15;
    private final int stateNoPayOrder = 16;
    private final int stateNoAccountInfo = 17;

    private AccountInfoBody accountInfo;
    /**
     * False until the first applyAccountInfo, so the first account load of this fragment compares
     * against no previous configuration and cannot start a key update for a mode change.
     */
    private boolean accountChecked = false;
    /**
     * Counts successful key updates since the last successful account query, which resets it to 0.
     */
    private int authTries = 0;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // Tapping the pay-mode label opens card details, and the request code 1001 makes the
        // return reload the account.
        payModeText.setOnClickListener(v -> openPayMode());
        logoView.setImageResource(R.drawable.ic_launcher);
    }

    /**
     * Request code 1001 makes onActivityResult reload the account when the balance screen returns.
     */
    final void openBalance() {
        startActivityForResult(new Intent(getActivity(), BalanceActivity.class), 1001);
    }

    @Override
    protected void onDataReady() {
        // Statuses not listed, including -1 and 0, do nothing. The code-failure state retries the
        // code, the no-account state queries the account again, and the not-logged-in state calls
        // requestAuth.
        switch (qrStatus) {
            case 1000:
                FeedbackAPI.openFeedbackActivity();
                break;
            case stateNotLogin:
                requestAuth();
                break;
            case stateNoPayChannel:
                openPayWithNoPass();
                break;
            case stateQrCodeFail:
                initViews();
                break;
            case stateNoPayMode:
                openPayMode();
                break;
            case stateBalanceNotEnough:
                openRecharge();
                break;
            case statePayException:
                openWithdrawResult();
                break;
            case stateNoPayOrder:
                openTakeBusRecord();
                break;
            case stateNoAccountInfo:
                applyCameraDistance();
                break;
        }
    }

    /**
     * 处理账户信息
     */
    private void applyAccountInfo(AccountInfoBody body) {
        // The previous configuration is read before the new one is stored further down, so the
        // checks below compare old against new; on the first load the old value is null.
        String lastPayConf;
        if (!accountChecked) {
            lastPayConf = null;
        } else {
            lastPayConf = AccountInfoUtil.getInstance(AppContextHolder.getInstance()).getLastPayConf();
        }

        this.accountInfo = body;
        accountChecked = true;

        refreshCardSection();

        // A null body counts as an empty configuration and takes the no-pay-mode path.
        String curPayConf = accountInfo != null ? accountInfo.getPayConf() : "";
        if (TextUtils.isEmpty(curPayConf)) {
            //无码控值，提示未设置支付模式
            dismissWaiting();
            qrStatus = stateNoPayMode;
            refreshStatusView();

            // Both stored values are cleared, so the load after a mode is set again starts from an
            // empty previous value and does not count as a change.
            AccountInfoUtil.getInstance(AppContextHolder.getInstance()).setPayConf("");
            AccountInfoUtil.getInstance(AppContextHolder.getInstance()).setLastPayConf("");
            return;
        }

        showRechargeMode(curPayConf);

        AccountInfoUtil.getInstance(AppContextHolder.getInstance()).setPayConf(curPayConf);
        AccountInfoUtil.getInstance(AppContextHolder.getInstance()).setEcardNo(body.getEcardNo());
        AccountInfoUtil.getInstance(AppContextHolder.getInstance()).setLastPayConf(curPayConf);

        //有码控值，检查切换状态
        if ("1".equals(curPayConf)) {
            String paymentStat = accountInfo.getPaymentStat();
            if ("2".equals(paymentStat)) {
                //支付异常
                dismissWaiting();
                qrStatus = statePayException;
                refreshStatusView();
            } else if (!TextUtils.isEmpty(lastPayConf) && !TextUtils.equals(lastPayConf, accountInfo.getPayConf())) {
                //码控值变化，更新SIGN DATA
                updateKeySignData();
            } else {
                //码控值未变化，直接拉乘车码
                initViews();
            }
        } else if ("2".equals(curPayConf)) {
            // For "2", an agent channel of "0" stops at the no-channel state; every other channel
            // goes through the same change check as "1".
            String agentChannel = accountInfo.getAgentChannel();
            if ("0".equals(agentChannel)) {
                //无支付渠道
                dismissWaiting();
                switchToNoPayChannel();
            } else if (!TextUtils.isEmpty(lastPayConf) && !TextUtils.equals(lastPayConf, accountInfo.getPayConf())) {
                //码控值变化，更新SIGN DATA
                updateKeySignData();
            } else {
                //码控值未变化，直接拉乘车码
                initViews();
            }
        }
    }

    /**
     * Sets the label text and both backgrounds for "1" or "2"; any other value leaves the label
     * visible with its previous text and backgrounds.
     */
    private void showRechargeMode(String curPayConf) {
        payModeText.setVisibility(View.VISIBLE);
        if ("1".equals(curPayConf)) {
            payModeText.setText(R.string.take_bus_mode_store);
            payModeText.setBackgroundResource(R.drawable.bg_change_pay_mode_recharge);
            topContent.setBackgroundResource(R.drawable.bg_take_bus_card_recharge);
        } else if ("2".equals(curPayConf)) {
            payModeText.setText(R.string.take_bus_mode_after_pay);
            payModeText.setBackgroundResource(R.drawable.bg_change_pay_mode_pay);
            topContent.setBackgroundResource(R.drawable.bg_take_bus_card_pay);
        }
    }

    /**
     * 余额模式
     * 充值，余额明细，卡说明，自动充值设置
     */
    private void showBalanceMode() {
        // accountInfo is non-null here, because this private method is called only from
        // refreshCardSection's non-null branch.
        showBalanceView(accountInfo.getBalance());
    }

    /**
     * 显示支付渠道信息
     */
    private void showPayChannelInfo() {
        cardTitle.setText(R.string.take_bus_card_channel);
        cardTips.setText(R.string.take_bus_self_card_pay_mmode_tips);

        tab1Icon.setImageResource(R.drawable.ic_take_bus_pay_channel);
        tab1Text.setText(R.string.take_bus_self_card_pay_channel);

        tab2Icon.setImageResource(R.drawable.ic_take_bus_pay_order);
        tab2Text.setText(R.string.take_bus_self_card_pay_order);

        tab3Icon.setImageResource(R.drawable.ic_take_bus_card_des);
        tab3Text.setText(R.string.take_bus_self_card_card_des);

        cardDetail.setTextSize(17.0f);

        String agentChannel = accountInfo.getAgentChannel();

        // An empty or "0" channel shows the no-channel text and relabels the show-code button. "1"
        // and "2" show their channel string with a 27 dp icon placed over its first character by a
        // CenterAlignImageSpan. Any other channel falls back to the no-channel text.
        if (TextUtils.isEmpty(agentChannel) || TextUtils.equals("0", agentChannel)) {
            //无设置
            cardDetail.setText(R.string.take_bus_self_card_no_channel);
            showQrCodeButton.setText(R.string.take_bus_no_pay_chanel_btn);
        } else if ("1".equals(agentChannel)) {
            //支付宝
            int iconSize = DisplayUtils.dip2px(getActivity(), 27);
            SpannableString spannableString = new SpannableString(getString(R.string.take_bus_card_pay_chanel_apli));
            Drawable aliDrawable = getResources().getDrawable(R.drawable.ali_pay_icon);
            aliDrawable.setBounds(0, 0, iconSize, iconSize);
            spannableString.setSpan(new CenterAlignImageSpan(aliDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardDetail.setText(spannableString);
        } else if ("2".equals(agentChannel)) {
            //微信
            int iconSize = DisplayUtils.dip2px(getActivity(), 27);
            SpannableString spannableString = new SpannableString(getString(R.string.take_bus_card_pay_chanel_wx));
            Drawable aliDrawable = getResources().getDrawable(R.drawable.wx_pay_icon);
            aliDrawable.setBounds(0, 0, iconSize, iconSize);
            spannableString.setSpan(new CenterAlignImageSpan(aliDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardDetail.setText(spannableString);
        } else {
            //其他渠道
            cardDetail.setText(R.string.take_bus_self_card_no_channel);
        }

        // In post-pay mode the first tab opens card details, the second the balance record screen
        // and the third the ride records.
        tab1Layout.setOnClickListener(v -> openPayWithNoPass());
        tab2Layout.setOnClickListener(v -> openPayOrder());
        tab3Layout.setOnClickListener(v -> openTakeBusRecord());
    }

    /**
     * Fetches the riding code off the main thread and applies the result on the main thread in
     * onPostExecute.
     */
    class RideCodeTask extends AsyncTask<Object, Object, ResultRidingCode> {

        @Override
        protected ResultRidingCode doInBackground(Object... params) {
            return RidingCode.getInstance(getActivity().getApplicationContext()).riseRidingCode(UserManager.getInstance().getCardNo());
        }

        @Override
        protected void onPostExecute(ResultRidingCode ridingCode) {
            // The activity may have closed while the code was being fetched; in that case nothing
            // is updated.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }

            // 签名数据过期，先更新密钥
            if (ridingCode.getResultCode().equals("00010")) {
                updateKeySignData();
                return;
            }

            String codeData = ridingCode.getRidingCode();
            if (!TextUtils.isEmpty(codeData)) {
                dismissWaiting();
                AccountInfoUtil.getInstance(getActivity()).setRidingCode(codeData);

                BitmapDrawable ridingCodeDrawable = new BitmapDrawable(QrCodeUtil.createQrCode(getContext(), codeData, 220, 220));
                qrCodeView.setImageDrawable(ridingCodeDrawable);

                // -1 marks a shown code: refreshStatusView swaps to the code layout unless qrBusy
                // is set.
                qrStatus = -1;
                refreshStatusView();
            } else {
                // An empty code also goes into the key update, whose success callback counts
                // authTries. When every step succeeds, repeated empty codes end in the
                // balance-not-enough state rather than looping forever.
                updateKeySignData();
            }
        }
    }

    /**
     * 发卡方自认证
     */
    final void checkCardAuth() {
        // updateCardIssuerSignBodyData runs on the calling thread, which here is the main thread
        // through updateKeySignData's runOnUiThread; the log lines time it.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            Log.d("Zifaka", "updateCardIssuerSignBodyData.begin" + new Date().toString());
            ResultDataInfo resultDataInfo = RidingCode.getInstance(getActivity().getApplicationContext()).updateCardIssuerSignBodyData(UserManager.getInstance()
                    .getCardNo());
            Log.d("Zifaka", "updateCardIssuerSignBodyData.end" + new Date().toString());

            // A result of "00003" ends the attempt in the code-failure state before the general
            // result check below.
            if ("00003".equals(resultDataInfo.getResultCode())) {
                dismissWaiting();
                qrStatus = qrStatus = stateQrCodeFail;
                refreshStatusView();
                return;
            }

            // Only 00000 with a non-empty sign body goes on to selfAuth; otherwise it shows the
            // QR fail state and returns.
            if (TextUtils.isEmpty(resultDataInfo.getResultCode()) || !"00000".equals(resultDataInfo.getResultCode()) || TextUtils.isEmpty
                    (resultDataInfo.getSignBodyData())) {
                showQrCodeFail();
                return;
            }

            Log.d("Zifaka", "selfAuth.begin" + new Date().toString());
            // Sends the SDK's sign body to BusCardApi.selfAuth. The response map's "sign" entry,
            // CardTypes.ISSUER_PUBLIC_KEY and the SDK's sign param data then go into
            // updateCardIssuerData.
            BusCardApi.getInstance().selfAuth(resultDataInfo.getSignBodyData(), new JalrodexResponseListener<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> response) {
                    // The issuer's signature goes to the SDK, then the code is risen again.
                    RidingCode.getInstance(getActivity().getApplicationContext()).updateCardIssuerData(resultDataInfo.getSignParamData(),
                            response.get("sign"), CardTypes.ISSUER_PUBLIC_KEY, new OnRidingCodeListener() {
                                @Override
                                public void onSuccess(String resultCode, String resultMsg, String body) {
                                    // initViews starts a new RideCodeTask; if that yields an empty
                                    // code again, the flow returns through updateKeySignData and
                                    // uses up another try.
                                    getActivity().runOnUiThread(() -> initViews());
                                }

                                @Override
                                public void onFail(String resultCode, String resultMsg) {
                                    getActivity().runOnUiThread(() -> showQrCodeFail());
                                }
                            });
                }

                @Override
                public void onError(Throwable t, String msg) {
                    showQrCodeFail();
                }
            });
        }
    }

    /**
     * 提示无支付渠道
     */
    private void switchToNoPayChannel() {
        qrStatus = stateNoPayChannel;
        refreshStatusView();
    }

    /**
     * Starts the key update: it shows the waiting dialog unless it is already up, builds the SDK's
     * key sign body from the card number and the configured private key, then asks the SDK to
     * update its key data. With an empty card number nothing happens.
     */
    private void updateKeySignData() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            if (!waitingDialog.isShowing()) {
                showWaiting();
            }
            Log.d("Zifaka", "updateKeySignBodyData.begin" + new Date().toString());
            RidingCode.getInstance(getActivity().getApplicationContext()).updateKeySignBodyData(UserManager.getInstance().getCardNo(), getPrivateKey());
            RidingCode.getInstance(getActivity()).updateKeyData(new OnRidingCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, String body) {
                    // Signs twice a load at most, as CouponUtil; a code still empty then is the empty balance's (30054).
                    getActivity().runOnUiThread(() -> {
                        // Post-increment: with authTries at 0 and then 1 the check passes and
                        // checkCardAuth runs, leaving 1 and then 2. The third success finds 2 and
                        // shows the balance-not-enough state instead, so at most two card
                        // authentications follow one account query.
                        if (authTries++ < 2) {
                            checkCardAuth();
                        } else {
                            dismissWaiting();
                            qrStatus = stateBalanceNotEnough;
                            refreshStatusView();
                        }
                    });
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    getActivity().runOnUiThread(() -> showQrCodeFail());
                }
            });
        }
    }

    final void refreshStatusView() {
        // While qrBusy is set the panels are not swapped and only the texts below change;
        // otherwise any state except -1 brings up the exception layout.
        if (!qrBusy && qrStatus != -1) {
            qrCodeLayout.setVisibility(View.GONE);
            exceptionLayout.setVisibility(View.VISIBLE);
        }

        // Only 1000, -1, the balance, pay-exception and no-account states relabel
        // showQrCodeButton; the others keep whatever text the previous state set.
        switch (qrStatus) {
            case 1000:
                errorMsg.setText(R.string.take_bus_black_list_msg);
                retryButton.setText(R.string.take_bus_black_list_mode_btn);
                showQrCodeButton.setText(R.string.take_bus_self_card_qrcode_take_bus);
                break;
            case -1:
                if (!qrBusy) {
                    exceptionLayout.setVisibility(View.GONE);
                    qrCodeLayout.setVisibility(View.VISIBLE);
                }
                showQrCodeButton.setText(R.string.take_bus_self_card_qrcode_take_bus);
                break;
            case stateNotLogin:
                errorMsg.setText(R.string.take_bus_not_login_msg);
                retryButton.setText(R.string.take_bus_not_login_btn);
                break;
            case stateNoPayChannel:
                errorMsg.setText(R.string.take_bus_no_pay_chanel_msg);
                retryButton.setText(R.string.take_bus_no_pay_chanel_btn);
                break;
            case stateQrCodeFail:
                errorMsg.setText(R.string.take_bus_qrcode_fail_msg);
                retryButton.setText(R.string.take_bus_qrcode_fail_btn);
                break;
            case stateNoPayMode:
                errorMsg.setText(R.string.take_bus_no_pay_mode_msg);
                retryButton.setText(R.string.take_bus_no_pay_mode_btn);
                break;
            case stateBalanceNotEnough:
                errorMsg.setText(R.string.take_bus_balance_not_enough_msg);
                retryButton.setText(R.string.recharge_rightnow);
                showQrCodeButton.setText(R.string.recharge_rightnow);
                break;
            case statePayException:
                errorMsg.setText(R.string.pay_exception_three);
                retryButton.setText(R.string.check_progress);
                showQrCodeButton.setText(R.string.check_progress);
                break;
            case stateNoPayOrder:
                errorMsg.setText(R.string.take_bus_had_no_pay_order);
                retryButton.setText(R.string.take_bus_had_no_pay_order_btn);
                break;
            case stateNoAccountInfo:
                errorMsg.setText(R.string.take_bus_card_no_account_info);
                retryButton.setText(R.string.take_bus_card_account_info_retry);
                showQrCodeButton.setText(R.string.take_bus_card_account_info_retry);
                break;
        }
    }

    /**
     * The balance section sets 30 sp detail text against 17 sp in the channel section. Tab 4 is
     * made INVISIBLE rather than GONE, so the row keeps its spacing, and it gets no click listener
     * here. onCardRemoved also calls this with a freshly queried balance.
     */
    final void showBalanceView(String balance) {
        cardTitle.setText(R.string.take_bus_card_balance);
        cardTips.setText(R.string.take_bus_self_card_balance_tips);

        tab1Layout.setVisibility(View.VISIBLE);
        tab2Layout.setVisibility(View.VISIBLE);
        tab3Layout.setVisibility(View.VISIBLE);
        tab4Layout.setVisibility(View.INVISIBLE);

        tab1Icon.setImageResource(R.drawable.ic_take_bus_recharge);
        tab1Text.setText(R.string.take_bus_self_card_recharge);

        tab2Icon.setImageResource(R.drawable.ic_take_bus_balance_detail);
        tab2Text.setText(R.string.take_bus_self_card_balance_detail);

        tab3Icon.setImageResource(R.drawable.ic_take_bus_card_des);
        tab3Text.setText(R.string.take_bus_self_card_card_des);

        tab4Icon.setImageResource(R.drawable.ic_take_bus_auto_recharge);
        tab4Text.setText(R.string.take_bus_self_card_auto_recharge);

        cardDetail.setTextSize(30.0f);
        cardDetail.setText(balance);
        cardDetail.setCompoundDrawables(null, null, null, null);

        tab1Layout.setOnClickListener(v -> openRecharge());
        tab2Layout.setOnClickListener(v -> openBalance());
        tab3Layout.setOnClickListener(v -> openPayMode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Launches in this class use request code 1001, and a return reloads the account through
        // onFirstVisible whatever the result code or data. openPayOrder and openPayWithNoPass
        // start through the activity, so their results reach the activity instead of coming
        // through this fragment's own startActivityForResult.
        if (requestCode == 1001) {
            onFirstVisible();
        }
    }

    /**
     * 查询账户信息
     */
    private void applyCameraDistance() {
        // qrStatus is reset to 0 while the query runs; neither refreshStatusView nor onDataReady
        // has a case for 0.
        qrStatus = 0;
        if (UserManager.getInstance().isLogin()) {
            Log.d("Zifaka", "getAccountInfo.begin" + new Date().toString());
            showWaiting();
            AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserManager.getInstance().getCardNo(), new OnAccountCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, Object body) {
                    // Resetting authTries here gives each account load a fresh pair of
                    // authentication tries.
                    getActivity().runOnUiThread(() -> {
                        authTries = 0;
                        applyAccountInfo((AccountInfoBody) body);
                    });
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    getActivity().runOnUiThread(() -> {
                        dismissWaiting();
                        qrStatus = stateNoAccountInfo;
                        refreshStatusView();
                    });
                }
            });
        } else {
            qrStatus = stateNotLogin;
            refreshStatusView();
        }
    }

    final void openRecharge() {
        startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 1001);
    }

    private void openWithdrawResult() {
        Intent intent = new Intent(getActivity(), WithDrawResultActivity.class);
        intent.putExtra("isApplied", true);
        intent.putExtra("isFromRide", true);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The e-card number is added only once an account has been loaded; before that, card details
     * open without it.
     */
    final void openPayMode() {
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        if (accountInfo != null) {
            intent.putExtra("ecardNo", accountInfo.getEcardNo());
        }
        startActivityForResult(intent, 1001);
    }

    final void openPayOrder() {
        Intent intent = new Intent(getActivity(), BalanceRecordActivity.class);
        getActivity().startActivityForResult(intent, 1001);
    }

    final void openPayWithNoPass() {
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        getActivity().startActivityForResult(intent, 1001);
    }

    private void openTakeBusRecord() {
        TakeBusRecordActivity.start(getActivity());
    }

    /**
     * Read from config under CardTypes.PRIVATE_KEY and passed to updateKeySignBodyData.
     */
    String getPrivateKey() {
        return ConfigUtil2.getValue(getContext(), CardTypes.PRIVATE_KEY);
    }

    @Override
    public void onCardRemoved() {
        // Only when qrBusy is set and the account is in balance mode ("1") does removal re-query
        // the balance and redraw the balance section; a failed query just closes the dialog.
        if (qrBusy && accountInfo != null && TextUtils.equals(accountInfo.getPayConf(), "1")) {
            //余额模式，查询余额
            showWaiting();
            AccountCode.getInstance(getActivity().getApplicationContext()).queryBalance(UserManager.getInstance().getCardNo(), new OnAccountCodeListener() {
                @Override
                public void onSuccess(String resultCode, String resultMsg, Object body) {
                    getActivity().runOnUiThread(() -> {
                        dismissWaiting();
                        showBalanceView((String) body);
                    });
                }

                @Override
                public void onFail(String resultCode, String resultMsg) {
                    getActivity().runOnUiThread(() -> dismissWaiting());
                }
            });
        }
    }

    @Override
    protected void initViews() {
        // Starts RideCodeTask when a card number is known; without one it goes straight to the
        // code-failure state.
        if (!TextUtils.isEmpty(UserManager.getInstance().getCardNo())) {
            new RideCodeTask().execute();
        } else {
            dismissWaiting();
            qrStatus = qrStatus = stateQrCodeFail;
            refreshStatusView();
        }
    }

    /**
     * Does nothing without account info; otherwise it fills the card name and number, then the
     * balance section for "1" or the channel section for "2".
     */
    protected void refreshCardSection() {
        if (accountInfo != null) {
            cardName.setText(getString(R.string.take_bus_card_name, getString(R.string.app_city_name)));
            cardNo.setText(getString(R.string.take_bus_card_no, accountInfo.getEcardNo()));
            if (TextUtils.equals(accountInfo.getPayConf(), "1")) {
                //余额模式，显示余额
                showBalanceMode();
            } else if (TextUtils.equals(accountInfo.getPayConf(), "2")) {
                //后付费模式，显示支付渠道
                showPayChannelInfo();
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        // Every first showing starts the account load, which drives the rest of the page.
        Log.d("nick", "SelfGenCardTakeBusFragment lazyLoad");
        applyCameraDistance();
    }

    /** The code could not be made: the "code failed" panel. */
    private void showQrCodeFail() {
        dismissWaiting();
        qrStatus = stateQrCodeFail;
        refreshStatusView();
    }
}
