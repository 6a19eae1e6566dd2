package com.zt.paymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.Constant.ActivityCollector;
import com.zt.publicmodule.core.util.UserManager;

/**
 * Shows the withdrawal review page. The isApplied extra decides whether the withdrawApp button
 * shows. Both extras default to false.
 */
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
        ActivityCollector.addActivity(this);
        setContentView(R.layout.withdraw_result_activity);
        setTitleAndRightColor(false, "提现审核", "完成", R.color.white_bg);
        setTitleClickListener(new WithdrawBackListener(this));
        withdrawValueText = (TextView)findViewById(R.id.withdraw_value);
        withdrawAppButton = (Button) findViewById(R.id.withdrawApp);
        withdrawAppButton.setOnClickListener(new WithdrawAppClickListener(this));
        fromRide = getIntent().getBooleanExtra("isFromRide", false);
        boolean isApplyed = getIntent().getBooleanExtra("isApplied", false);
        if (isApplyed) {
            withdrawAppButton.setVisibility(View.VISIBLE);
        } else {
            withdrawAppButton.setVisibility(View.GONE);
        }
        // The account load starts last, after the views and extras are set up, and it shows the
        // waiting dialog.
        loadWithdrawAccount();
    }

    @Override
    protected void onExtra() {
        super.onExtra();
    }

    boolean fromRide;
    Button withdrawAppButton;
    TextView withdrawValueText;
}
