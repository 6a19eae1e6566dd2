/*
 * Shows a fixed card-return result page that closes itself when either the title confirm text or
 * the bottom button is tapped. Nothing is read from the starting intent and no result is set.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zt.paymodule.R;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.DialogWaiting;

public class AliInsideReturnCardResultActivity extends BaseActivity {

    DialogWaiting waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.activity_inside_card_return_result);
        initViews();
    }

    private void initViews() {
        waitingDialog = DialogWaiting.build(this);
        findViewById(R.id.tv_title_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Starts the page for a result with request code 1001, so the caller's onActivityResult runs
     * when it closes. No setResult is called, so the result code arrives as RESULT_CANCELED.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AliInsideReturnCardResultActivity.class);
        context.startActivityForResult(intent, 1001);
    }

}
