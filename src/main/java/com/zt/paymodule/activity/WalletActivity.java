/*
 * Shows the user's wallet. On each resume it loads the account from AccountCode behind a waiting
 * dialog, saves its pay settings and card number into AccountInfoUtil, and redraws the rows
 * according to the pay mode AccountInfoUtil then reports. Row clicks open the balance, recharge
 * and ride record screens. The pay mode row opens CardDetailActivity once a card number is known;
 * until then it asks RidingCode whether the e-card is open and reloads the account on success.
 * accountInfo keeps the last loaded account for that click check.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.fenvolin.common.util.ToastUtils;
import com.zt.paymodule.R;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.publicmodule.core.util.UserManager;

@Deprecated
 public class WalletActivity extends BasePayActivity {

    /**
     * Lookups must run after setLayout, since the views come from the layout inflated there.
     */
    private void bindViews() {
        walletOneText = (TextView)findViewById( R.id.wallet_one);
        walletTwoText = (TextView)findViewById( R.id.wallet_two);
        walletThreeText =(TextView)findViewById(R.id.wallet_three);
        payModeText = (TextView)findViewById( R.id.pay_mode);
        cardNoText = (TextView)findViewById( R.id.cardNo);
        walletBody =(LinearLayout)findViewById( R.id.wallet_body);

        findViewById(R.id.banlance_account).setOnClickListener(new BalanceAccountClickListener(this));
        findViewById(R.id.banlance_recharge).setOnClickListener(new BalanceRechargeClickListener(this));
        findViewById(R.id.check_list).setOnClickListener(new CheckListClickListener(this));
        // The pay mode text and its surrounding row get listeners with the same behavior, so a tap
        // on either acts the same way.
        findViewById(R.id.pay_mode).setOnClickListener(new PayModeClickListener(this));
        findViewById(R.id.pay_mode_relative).setOnClickListener(new PayModeRelativeClickListener(this));
        findViewById(R.id.titleBack).setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    protected void finishWithOk() {
        finish();
        super.finishWithOk();
    }

    /**
     * A successful answer from RidingCode leads to loadAccountInfo again through
     * ECardCheckCallback.
     */
    void checkECardOpened() {
        RidingCode.getInstance(getApplicationContext()).judgeOpenECard(UserManager.getInstance().getUserId(), new ECardCheckCallback(this));
    }

    void loadAccountInfo() {
        // The waiting dialog is dismissed by AccountInfoCallback2 on both success and failure.
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext()).getAccountInfo(UserManager.getInstance().getUserId(), new AccountInfoCallback2(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout( R.layout.pay_wallet_activity, false, false);
        bindViews();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the screen after returning from the recharge,
        // balance or card pages.
        loadAccountInfo();
        super.onResume();
    }

    /**
     * Branches on the pay mode in AccountInfoUtil: "1" shows balance rows, "2" shows the deduction
     * channel rows, and any other mode hides the balance and recharge rows with their dividers.
     */
    private void showAccountInfo(AccountInfoBody vo) {
        if (AccountInfoUtil.getInstance(this).getPayMode().equals("1")){
            if (!TextUtils.isEmpty(AccountInfoUtil.getInstance(this).getOpenedMode())){
                ((TextView)findViewById(R.id.mode_textView)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.mode_textView)).setText("储值");
            }
            findViewById(R.id.line_02).setVisibility(View.VISIBLE);
            findViewById(R.id.line_03).setVisibility(View.VISIBLE);
            findViewById(R.id.banlance_account).setVisibility(View.VISIBLE);
            findViewById(R.id.banlance_recharge).setVisibility(View.VISIBLE);
            walletOneText.setText("账户余额");
            walletTwoText.setText("余额充值");
            walletThreeText.setText("支付账单");
            ((TextView) findViewById(R.id.balance_value)).setText(vo.getBalance());
            // With no card number in mode "1", the pay mode view becomes an open-now prompt and
            // the balance, recharge and divider rows shown just above are hidden again.
            if (TextUtils.isEmpty(vo.getEcardNo())) {
                payModeText.setText("立即开通");
                payModeText.setTextColor(getResources().getColor( R.color.orange));
                payModeText.setBackgroundResource( R.drawable.bg_start_recharge);
                cardNoText.setVisibility(View.GONE);
                findViewById(R.id.banlance_recharge).setVisibility(View.GONE);
                findViewById(R.id.banlance_account).setVisibility(View.GONE);
                findViewById(R.id.line_03).setVisibility(View.GONE);
                findViewById(R.id.line_02).setVisibility(View.GONE);
            } else {
                payModeText.setText("储值模式");
                payModeText.setTextColor(Color.parseColor("#666666"));
                payModeText.setBackgroundColor(getResources().getColor( R.color.white ));
                Drawable drawable2 = getResources().getDrawable(R.drawable.right_arrow);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                payModeText.setCompoundDrawables(null, null, drawable2, null);
            }
        } else if (AccountInfoUtil.getInstance(this).getPayMode().equals("2")){
            if (!TextUtils.isEmpty(AccountInfoUtil.getInstance(this).getOpenedMode())){
                ((TextView)findViewById(R.id.mode_textView)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.mode_textView)).setText("后付");
            }
            findViewById(R.id.line_02).setVisibility(View.VISIBLE);
            findViewById(R.id.line_03).setVisibility(View.VISIBLE);
            findViewById(R.id.banlance_account).setVisibility(View.VISIBLE);
            findViewById(R.id.banlance_recharge).setVisibility(View.VISIBLE);
            walletOneText.setText("扣款渠道");
            walletTwoText.setText("扣款顺序");
            walletThreeText.setText("支付账单");
            // Agent channel "0", "1" and "2" map to not opened, Alipay and WeChat; any other value
            // leaves the balance text as it was.
            if (vo.getAgentChannel().equals("0")){
                ((TextView) findViewById(R.id.balance_value)).setText("未开通");
            }else if (vo.getAgentChannel().equals("1")){
                ((TextView) findViewById(R.id.balance_value)).setText("支付宝");
            }else if (vo.getAgentChannel().equals("2")){
                ((TextView) findViewById(R.id.balance_value)).setText("微信");
            }

            payModeText.setText("后付模式");

            payModeText.setTextColor(Color.parseColor("#666666"));

            Drawable drawable2 = getResources().getDrawable(R.drawable.right_arrow);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            payModeText.setCompoundDrawables(null, null, drawable2, null);
            payModeText.setBackgroundColor(getResources().getColor( R.color.white ));
        }else {
            findViewById(R.id.banlance_account).setVisibility(View.GONE);
            findViewById(R.id.banlance_recharge).setVisibility(View.GONE);
            findViewById(R.id.line_02).setVisibility(View.GONE);
            findViewById(R.id.line_03).setVisibility(View.GONE);
        }
        // The card number line appears whenever a number exists, whatever the pay mode; an empty
        // number leaves the line as set above.
        if (vo != null && !TextUtils.isEmpty(vo.getEcardNo())) {
            cardNoText.setText("No." + vo.getEcardNo());
            cardNoText.setVisibility(View.VISIBLE);
        }
    }

    private TextView walletOneText;
    private TextView walletTwoText;
    private TextView walletThreeText;
    private TextView payModeText;
    private TextView cardNoText;
    /**
     * Last account loaded, or null before the first load finishes; PayModeClickListener reads it.
     */
    AccountInfoBody accountInfo;
    LinearLayout walletBody;

    /** A click that opens another screen. */
    static class OpenClickListener implements View.OnClickListener {
        final WalletActivity activity;
        private final Class<?> screen;

        OpenClickListener(WalletActivity activity, Class<?> screen) {
            this.activity = activity;
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, screen));
        }
    }

    static class BalanceAccountClickListener extends OpenClickListener {
        BalanceAccountClickListener(WalletActivity activity) {
            super(activity, BalanceActivity.class);
        }
    }

    static class BalanceRechargeClickListener extends OpenClickListener {
        BalanceRechargeClickListener(WalletActivity activity) {
            super(activity, RechargeActivity.class);
        }
    }

    static class CheckListClickListener extends OpenClickListener {
        CheckListClickListener(WalletActivity activity) {
            super(activity, TakeBusRecordActivity.class);
        }
    }

    /** The pay mode: an account not yet open is checked first, an open one goes to its card's pay settings. */
    static class PayModeClickListener extends OpenClickListener {
        PayModeClickListener(WalletActivity activity) {
            super(activity, CardDetailActivity.class);
        }

        @Override
        public void onClick(View v) {
            // A null account (not loaded yet) counts the same as one without a card number, so
            // both go to the e-card check.
            if (activity.accountInfo == null || TextUtils.isEmpty(activity.accountInfo.getEcardNo())) {
                activity.checkECardOpened();
            } else {
                super.onClick(v);
            }
        }
    }

    static class PayModeRelativeClickListener extends PayModeClickListener {
        PayModeRelativeClickListener(WalletActivity activity) {
            super(activity);
        }
    }

    static class TitleBackClickListener implements View.OnClickListener {
        private final WalletActivity activity;

        TitleBackClickListener(WalletActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** The SDK's answer whether the account is open: the account is loaded again. */
    static class ECardCheckCallback implements OnRidingCodeListener {
        private final WalletActivity activity;

        ECardCheckCallback(WalletActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, String body) {
            // The result body is not read; a successful check simply loads and redraws the
            // account.
            activity.runOnUiThread(activity::loadAccountInfo);
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** The account: kept for the card pages and shown. */
    static class AccountInfoCallback2 implements OnAccountCodeListener {
        private final WalletActivity activity;

        AccountInfoCallback2(WalletActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            AccountInfoBody vo = (AccountInfoBody) body;
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                activity.accountInfo = vo;
                AccountInfoUtil util = AccountInfoUtil.getInstance(activity);
                // The same pay config is stored as both current and last config before
                // showAccountInfo reads the pay mode.
                util.setPayConf(vo.getPayConf());
                util.setLastPayConf(vo.getPayConf());
                util.setEcardNo(vo.getEcardNo());
                activity.showAccountInfo(vo);
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                ToastUtils.show(resultMsg);
            });
        }
    }
}
