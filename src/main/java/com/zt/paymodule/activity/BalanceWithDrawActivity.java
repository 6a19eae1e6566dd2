/*
 * Withdraws the shown balance back to an account on one of the channels the money came in through.
 * onCreate loads the channel list: a single channel is selected at once, while several make either
 * mode view open a bottom picker. Selecting a channel records selectedMode, redraws the mode view
 * with that channel's icon and label, and fetches the linked account, whose login id becomes
 * accountInfo. Submit requires accountInfo and sends the on-screen balance text, the account and
 * the channel id to getRefundall. Success opens WithDrawResultActivity and closes this page.
 * onResume refreshes the balance on every return.
 */
package com.zt.paymodule.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.model.body.GetChannelIdInformationBody;
import com.zt.paymodule.R;
import com.zt.paymodule.util.CouponUtil;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.util.ToastUtils;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.GetCustAlipayAcct;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.wheelpicker.PickerDialog;

import java.util.List;

public class BalanceWithDrawActivity extends BasePayActivity {

    /**
     * balanceView shows the balance string from the server, and its text is also the amount
     * submitted.
     */
    TextView balanceView, channelAccountView;
    Button submitButton;
    /**
     * Null until loadChannels returns. The click handlers check for null, and an empty list makes
     * taps do nothing.
     */
    List<GetChannelIdInformationBody> channelList;
    /**
     * selectedMode is the last chosen channel id; it is passed as the third argument to
     * submitRefund.
     */
    String selectedMode, channelId;
    /**
     * Login id of the first account on the selected channel, or null when it has none. Submit
     * refuses to proceed while this is empty.
     */
    String accountInfo;
    /**
     * Held in a field so the option and cancel listeners can dismiss the dialog; each
     * showChannelDialog call replaces it with a new one.
     */
    PickerDialog pickerDialog = null;

    private TextView modeView;

    private void initViews() {
        balanceView = (TextView) findViewById(R.id.withdraw_balance);
        modeView = (TextView) findViewById(R.id.choose_withdraw_mode);
        channelAccountView = (TextView) findViewById(R.id.withdraw_channel_account_tv);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new WithdrawSubmitClickListener(this));

        // Both mode views follow one rule: several channels open the picker, exactly one
        // re-selects it directly (reloading its account), and none or not-yet-loaded does nothing.
        findViewById(R.id.choose_withdraw_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != channelList && channelList.size() > 1) {
                    showChannelDialog();
                } else if (null != channelList && channelList.size() == 1) {
                    selectMode(channelList.get(0).getChannelId());
                }
            }
        });

        channelAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != channelList && channelList.size() > 1) {
                    showChannelDialog();
                } else if (null != channelList && channelList.size() == 1) {
                    selectMode(channelList.get(0).getChannelId());
                }
            }
        });

    }

    /**
     * Channel "2": puts wx_pay_icon on the left and the arrow on the right, sets the label, then
     * loads that channel's account. setBounds is required because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, uses each drawable's current bounds.
     */
    void selectWechatPay() {
        Drawable drawable = getResources().getDrawable(R.drawable.wx_pay_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        modeView.setCompoundDrawables(drawable, null, arrowDrawable, null);
        modeView.setText("微信");
        loadPayAccount("2");
    }

    /**
     * Fetches the balance without the waiting dialog. Its text becomes the amount sent on submit.
     */
    void loadBalance() {
        AccountCode.getInstance(getApplicationContext()).queryBalance(UserManager.getInstance().getUserId(),
                new WithdrawBalanceCallback(this));
    }

    //选择提现渠道
    void showChannelDialog() {
        // Builds a bottom sheet offering only the channels in channelList. The loop makes the
        // ali_pay entry and line1 visible for id "1", and wx_pay and line2 for id "2"; other ids
        // add nothing.
        pickerDialog = new PickerDialog(this, R.style.slideDialog);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.balance_withdraw_choose_dialog, null);
        // A minimum width larger than any screen makes the content stretch across the dialog's
        // full width.
        dialogView.setMinimumWidth(10000);
        TextView cacel = (TextView) dialogView.findViewById(R.id.cacel);
        final TextView aliPayView = (TextView) dialogView.findViewById(R.id.ali_pay);
        final TextView wxPayView = (TextView) dialogView.findViewById(R.id.wx_pay);

        for (GetChannelIdInformationBody body : channelList) {
            if (body.getChannelId().equals("1")) {
                aliPayView.setVisibility(View.VISIBLE);
                View line1 = dialogView.findViewById(R.id.line1);
                line1.setVisibility(View.VISIBLE);
            } else if (body.getChannelId().equals("2")) {
                wxPayView.setVisibility(View.VISIBLE);
                View line2 = dialogView.findViewById(R.id.line2);
                line2.setVisibility(View.VISIBLE);
            }
        }

        aliPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectMode runs before the dismiss, so the account request is already sent when
                // the sheet closes.
                selectMode("1");
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
            }
        });

        wxPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode("2");
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
            }
        });

        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
            }
        });
        // Anchors the window to the bottom with gravity BOTTOM and x 0. The attributes are pushed
        // through onWindowAttributesChanged before the content is set and the dialog shown.
        Window pickWindow = pickerDialog.getWindow();
        WindowManager.LayoutParams params = pickWindow.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        Rect rect = new Rect();
        View view = pickWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        pickerDialog.onWindowAttributesChanged(params);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.setContentView(dialogView);
        pickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.ActivityCollector.addActivity(this);

        // BasePayActivity overrides setContentView to wrap the layout with a title bar and ad
        // view. findViewById in initViews works only after this call.
        setContentView(R.layout.balance_withdraw_activity);

        // Sets the title and shows the back button, which initTitleViews leaves invisible.
        setTitleWithBack(true, "余额提现");

        initViews();

        // Channels load once per creation, since selection depends on them. The balance reloads in
        // onResume instead.
        loadChannels();
    }

    @Override
    protected void onResume() {
        // Refreshes on each resume so a balance changed on another page shows up here.
        loadBalance();
        super.onResume();
    }

    /**
     * Channel "1": puts ali_pay_icon on the left and the arrow on the right, sets the label, and
     * loads that channel's account.
     */
    void selectAliPay() {
        Drawable drawable = getResources().getDrawable(R.drawable.ali_pay_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        modeView.setCompoundDrawables(drawable, null, arrowDrawable, null);
        modeView.setText("支付宝");
        loadPayAccount("1");
    }

    /**
     * Records the id and then redraws. An id other than "1" or "2" is still stored, but it changes
     * no view and loads no account, so accountInfo keeps its earlier value.
     */
    private void selectMode(String mode) {
        selectedMode = mode;
        if ("2".equals(mode)) {
            selectWechatPay();
        } else if ("1".equals(mode)) {
            selectAliPay();
        }
    }

    //查询提现渠道列表
    void loadChannels() {
        // WithdrawChannelListCallback hides this dialog on both success and failure.
        waitingDialog.show();
        String userId = UserManager.getInstance().getUserId();
        AccountCode.getInstance(getApplicationContext()).getChannelIdInformationList(userId,
                new WithdrawChannelListCallback(this));
    }

    /**
     * No waiting dialog is shown. WithdrawPayAccountCallback updates accountInfo and the account
     * text when the reply arrives.
     */
    void loadPayAccount(String channelId) {
        String userId = UserManager.getInstance().getUserId();
        AccountCode.getInstance(getApplicationContext()).getCustPayAcctr(userId, channelId, new WithdrawPayAccountCallback(this));
    }

    /**
     * The waiting dialog shown here is hidden by WithdrawRefundCallback on either outcome. The
     * last two arguments sent are empty strings.
     */
    void submitRefund(String amount, String accountNo, String name) {
        waitingDialog.show();
        CouponUtil.getPhone();
        String userId = UserManager.getInstance().getUserId();
        AccountCode.getInstance(getApplicationContext()).getRefundall(
                userId, amount, accountNo, name, "", "",
                new WithdrawRefundCallback(this));
    }

    static class WithdrawSubmitClickListener implements View.OnClickListener {
        private final BalanceWithDrawActivity activity;

        WithdrawSubmitClickListener(BalanceWithDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Blocks submit until a channel account is known and shows a prompt asking the user to
            // choose a withdrawal account.
            if (android.text.TextUtils.isEmpty(activity.accountInfo)) {
                ToastUtils.show("请选择提现账户");
                return;
            }
            // The amount is whatever balanceView currently shows, so the whole displayed balance
            // is requested.
            activity.submitRefund(activity.balanceView.getText().toString(), activity.accountInfo, activity.selectedMode);
        }
    }

    static class WithdrawBalanceCallback implements OnAccountCodeListener {
        private final BalanceWithDrawActivity activity;

        WithdrawBalanceCallback(BalanceWithDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // The body is the balance string itself and is shown without formatting.
            activity.runOnUiThread(() -> activity.balanceView.setText((String) body));
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** The channels the money came in through: one is taken at once. */
    static class WithdrawChannelListCallback implements OnAccountCodeListener {
        private final BalanceWithDrawActivity activity;

        WithdrawChannelListCallback(BalanceWithDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // The unchecked cast assumes a list of GetChannelIdInformationBody. With exactly
                // one channel it is selected at once; with more, the user picks from the dialog.
                activity.channelList = (List<GetChannelIdInformationBody>) body;
                if (activity.channelList.size() == 1) {
                    activity.selectMode(activity.channelList.get(0).getChannelId());
                }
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

    /** The account of the channel the money goes back to. */
    static class WithdrawPayAccountCallback implements OnAccountCodeListener {
        private final BalanceWithDrawActivity activity;

        WithdrawPayAccountCallback(BalanceWithDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // Only the first account's buyerLogonId is used. An empty list clears accountInfo and
            // the shown text, which blocks submit.
            List<GetCustAlipayAcct> accounts = (List<GetCustAlipayAcct>) body;
            activity.runOnUiThread(() -> {
                activity.accountInfo = accounts.isEmpty() ? null : accounts.get(0).buyerLogonId;
                activity.channelAccountView.setText(activity.accountInfo);
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** An accepted application goes under review: its result screen. */
    static class WithdrawRefundCallback implements OnAccountCodeListener {
        private final BalanceWithDrawActivity activity;

        WithdrawRefundCallback(BalanceWithDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // isApplied true is passed to the result page. Finishing afterwards removes this
                // form from the back stack, so back does not return to it.
                activity.startActivity(new Intent(activity, WithDrawResultActivity.class).putExtra("isApplied", true));
                activity.finish();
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
