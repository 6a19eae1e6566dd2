package com.zt.paymodule.activity;

import android.os.Bundle;
import android.util.Log;

import com.zt.paymodule.R;
import com.zt.publicmodule.core.ui.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakeBusActivity extends BaseActivity {
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    String busCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("devlog", "onCreate");
        setContentView(R.layout.activity_take_bus);
        findViewById(R.id.btn_return).setOnClickListener(new ReturnClickListener(this));
        findViewById(R.id.btn_auth).setOnClickListener(new AuthClickListener(this));
        findViewById(R.id.btn_get).setOnClickListener(new GetClickListener(this));
        findViewById(R.id.btn_lingka).setOnClickListener(new LingkaClickListener(this));
        findViewById(R.id.btn_qcode).setOnClickListener(new QcodeClickListener(this));
    }
}
