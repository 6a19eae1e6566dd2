/*
 * Shows a finished repayment with the amount from the repayValue extra, and reports success to the
 * caller when closed.
 */
package com.fenvolin.pay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvolin.common.constant.Constant;
import com.fenvolin.pay.R;

public class RepayResultActivity extends BasePayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.releseOutBar(this);
        setContentView(R.layout.repay_result_activity);
        setupTitleBar(false, "", "完成", R.color.orange);
        TextView tv = findViewById(R.id.recharge_value);
        tv.setText(getIntent().getStringExtra("repayValue") + "元");
    }

    @Override
    protected void finishWithResult() {
        // The result is set before finish so the launching screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.finishWithResult();
    }
}
