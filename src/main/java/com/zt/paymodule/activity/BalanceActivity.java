/*
 * Shows the signed-in user's balance and links out to recharge, withdrawal and the record list.
 * onCreate builds the page through BasePayActivity.setTitleLayout with a right-hand details text,
 * then wires the clicks. onResume calls loadBalance each time the page comes back, so the figure
 * is refreshed after returning from recharge or withdrawal. Server replies arrive in static
 * callback classes that hold the activity. They switch to the UI thread, hide the shared waiting
 * dialog, and write both the amount field and the balanceValue text.
 */
package com.zt.paymodule.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.zt.paymodule.R;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.common.util.ViewUtils;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.publicmodule.core.util.UserManager;

public class BalanceActivity extends BasePayActivity {

    /**
     * Last balance string from the server, written by either callback and shown as-is without
     * formatting.
     */
    String amount;
    private TextView rechargeView;
    private TextView withdrawView;
    private LinearLayout contentLayout;
    TextView balanceValue;

    /**
     * Widens the touch areas of the two texts inside contentLayout, so contentLayout must already
     * be found; onCreate therefore calls this after its findViewById calls.
     */
    private void setupClicks() {
        ViewUtils.expandHotSpots(contentLayout, rechargeView, 0, 10, 0, 10);
        ViewUtils.expandHotSpots(contentLayout, withdrawView, 0, 10, 0, 10);

        rechargeView.setOnClickListener(new BalanceRechargeClickListener(this));

        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWithdrawPage();
            }
        });

        // Replaces the base class's right-text listener, which would otherwise call
        // onTitleAction(1) and set RESULT_OK. Tapping the details text now opens
        // BalanceListActivity instead.
        setTitleClickListener(new BasePayActivity.TitleClickListener() {
            @Override
            public void rightTextClick() {
                startActivity(new Intent(BalanceActivity.this,BalanceListActivity.class));
            }
        });
    }

    /**
     * Confirmation before withdrawing: confirm dismisses the dialog and opens the withdraw page,
     * while cancel only dismisses it. The custom layout is set after show() so it replaces the
     * content the AlertDialog installs when shown. Width is forced to 90% of the display, e.g.
     * (int)(1080 * 0.9) = 972 on a 1080-wide screen. setCancelable(false) stops back and outside
     * taps, so one of the two buttons must close it.
     */
    final void showWithdrawDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.withdraw_dialog_view);

        TextView content = (TextView) window.findViewById(R.id.content);
        TextView title = (TextView) window.findViewById(R.id.title);
        Button updateBtn = (Button) window.findViewById(R.id.updateBtn);
        Button cancelBtn = (Button) window.findViewById(R.id.cancelBtn);

        content.setText(R.string.balance_withdraw_tip);
        title.setText(R.string.withdraw_apply);
        updateBtn.setOnClickListener(new BalanceWithdrawConfirmListener(this, alertDialog));
        cancelBtn.setOnClickListener(new BalanceWithdrawCancelListener(this, alertDialog));

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        alertDialog.getWindow().setAttributes(p);
        alertDialog.setCancelable(false);
    }

    /**
     * Fetches the full account info and takes its balance. The waiting dialog shown here is hidden
     * by BalanceAccountInfoCallback on both success and failure.
     */
    void loadAccountInfo() {
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext())
                .getAccountInfo(UserManager.getInstance().getUserId(), new BalanceAccountInfoCallback(this));
    }

    /**
     * Queries only the balance string. Because onResume calls this, every return to the page shows
     * the waiting dialog and re-reads the balance.
     */
    void loadBalance() {
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext())
                .queryBalance(UserManager.getInstance().getUserId(), new BalanceQueryCallback(this));
    }

    void openWithdrawPage() {
        startActivity(new Intent(this, BalanceWithDrawActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleLayout(R.layout.balance_activity, true,R.drawable.ic_black_back,-1);

        setTitleColor("余额", Color.BLACK);
        setRightText("明细", Color.BLACK);

        // Applies the immersion bar again with dark status-bar text, overriding the light text the
        // base onCreate set, to match the black title.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        contentLayout = (LinearLayout) findViewById(R.id.content);
        balanceValue = (TextView) findViewById(R.id.banlance_value);
        withdrawView = (TextView) findViewById(R.id.balance_withdraw);
        rechargeView = (TextView) findViewById(R.id.recharge);

        setupClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }

    /**
     * Opens RechargeActivity; the new balance appears on return because onResume reloads it.
     */
    static class BalanceRechargeClickListener implements View.OnClickListener {
        private final BalanceActivity activity;

        BalanceRechargeClickListener(BalanceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, RechargeActivity.class));
        }
    }

    static class BalanceWithdrawConfirmListener implements View.OnClickListener {
        private final BalanceActivity activity;
        private final AlertDialog dialog;

        BalanceWithdrawConfirmListener(BalanceActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.openWithdrawPage();
        }
    }

    static class BalanceWithdrawCancelListener implements View.OnClickListener {
        private final AlertDialog dialog;

        BalanceWithdrawCancelListener(BalanceActivity activity, AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Callback for loadAccountInfo. Views and the dialog are touched only inside runOnUiThread, so
     * the callback works whichever thread the SDK calls it on.
     */
    static class BalanceAccountInfoCallback implements OnAccountCodeListener {
        private final BalanceActivity activity;

        BalanceAccountInfoCallback(BalanceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // The body is cast to AccountInfoBody; any other type would throw
                // ClassCastException on the UI thread.
                activity.amount = ((AccountInfoBody) body).getBalance();
                activity.balanceValue.setText(activity.amount);
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // A failure keeps the previous balance text and only shows the server message.
                ToastUtils.show(resultMsg);
            });
        }
    }

    static class BalanceQueryCallback implements OnAccountCodeListener {
        private final BalanceActivity activity;

        BalanceQueryCallback(BalanceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // For queryBalance the body is the balance string itself rather than a wrapper
                // object.
                activity.amount = (String) body;
                activity.balanceValue.setText(activity.amount);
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
