/*
 * Shows the balance under withdrawal review, loaded from AccountCode behind a waiting dialog when
 * the screen is created. When the intent says an application was made, a button can back out of
 * the refund through getRefundAllBackOut, and on success the screen closes. The title bar's right
 * text also closes the screen.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.fenvolin.common.constant.Constant.ActivityCollector;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;

public class WithDrawResultActivity extends BasePayActivity {

    void loadWithdrawAccount() {
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext()).getAccountInfo(UserManager.getInstance().getUserId(), new WithdrawAccountInfoCallback(this));
    }

    void loadRefundBackOut() {
        AccountCode.getInstance(getApplicationContext()).getRefundAllBackOut(UserManager.getInstance().getUserId(), new RefundBackOutCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityCollector like the other pay screens so it can be closed
        // together with them.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.withdraw_result_activity);
        setTitleAndRightColor(false, "提现审核", "完成", R.color.white_bg);
        // The right title text finishes the screen through WithdrawBackListener.
        setTitleClickListener(new WithdrawBackListener(this));
        withdrawValueText = (TextView)findViewById(R.id.withdraw_value);
        withdrawAppButton = (Button) findViewById(R.id.withdrawApp);
        withdrawAppButton.setOnClickListener(new WithdrawAppClickListener(this));
        fromRide = getIntent().getBooleanExtra("isFromRide", false);
        boolean isApplyed = getIntent().getBooleanExtra("isApplied", false);
        // The back-out button is shown only when the caller passed isApplied as true; a missing
        // extra hides it.
        if (isApplyed) {
            withdrawAppButton.setVisibility(View.VISIBLE);
        } else {
            withdrawAppButton.setVisibility(View.GONE);
        }
        // The value view is bound above, so the account callback can fill it.
        loadWithdrawAccount();
    }

    @Override
    protected void onExtra() {
        super.onExtra();
    }

    /**
     * Read from the isFromRide extra, default false.
     */
    boolean fromRide;
    Button withdrawAppButton;
    TextView withdrawValueText;

    /** The amount under review is the account's balance. */
    static class WithdrawAccountInfoCallback implements OnAccountCodeListener {
        private final WithDrawResultActivity activity;

        WithdrawAccountInfoCallback(WithDrawResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                activity.waitingDialog.dimiss();
                // The balance string from the account body is shown as is, with no formatting.
                activity.withdrawValueText.setText(((AccountInfoBody) body).getBalance());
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

    /** A withdrawn application ends the review: the screen closes. */
    static class RefundBackOutCallback implements OnAccountCodeListener {
        private final WithDrawResultActivity activity;

        RefundBackOutCallback(WithDrawResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            activity.runOnUiThread(() -> {
                // The back-out result body is shown as text before the screen finishes.
                ToastUtils.show(String.valueOf(body));
                activity.finish();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    static class WithdrawBackListener implements TitleClickListener {
        private final WithDrawResultActivity activity;

        WithdrawBackListener(WithDrawResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void rightTextClick() {
            activity.finish();
        }
    }

    static class WithdrawAppClickListener implements View.OnClickListener {
        private final WithDrawResultActivity activity;

        WithdrawAppClickListener(WithDrawResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadRefundBackOut();
        }
    }
}
