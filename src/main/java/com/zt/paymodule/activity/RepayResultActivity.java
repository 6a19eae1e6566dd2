/*
 * Shows a repaid amount, taken from the "repayValue" extra with "元" appended, and closes with
 * RESULT_OK through the title's "完成" text.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.fenvolin.common.constant.Constant.ActivityCollector;

public class RepayResultActivity extends BasePayActivity {
    @Override
    protected void onExtra() {
        // The result is set before finish so that the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.onExtra();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(R.layout.repay_result_activity);
        setTitleAndRightColor(false, "", "完成", R.color.orange);
        ((TextView) findViewById(R.id.recharge_value)).setText(getIntent().getStringExtra("repayValue") + "元");
    }
}
