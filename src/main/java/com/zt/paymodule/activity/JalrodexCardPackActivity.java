package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.JalrodexCardPackAdapter;
import com.zt.paymodule.api.CouponApiHelper;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.zt.publicmodule.app.manager.ActivityStack;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.DialogWaiting;

public class JalrodexCardPackActivity extends BaseActivity {

    JalrodexCardPackAdapter adapter;
    DialogWaiting waitingDialog;

    public static void start(Activity context) {
        Intent intent = new Intent(context, JalrodexCardPackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_jalrodex_card_pack,true, R.drawable.ic_black_back,-1);
        setTitleText(getString(R.string.card_pack),Color.BLACK);
        setImmersionBar();
        waitingDialog = DialogWaiting.build(this);
        initRecyclerView();

        loadCards();
    }

    private void setImmersionBar(){
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();
    }

    private void initRecyclerView() {
        RecyclerView xmlist = findViewById(R.id.rv_card_pack);
        xmlist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JalrodexCardPackAdapter(this);
        xmlist.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadCards();
    }

    private void loadCards() {
        if (UserManager.getInstance().isLoggedIn()) {
            waitingDialog.show();
            TakeBusCardManager.getInstance().loadCardList(new CardPackCallback(this));
            if (ConfigUtil2.isCouponEnabled()){
                CouponApiHelper.getInstance().getCouponApi().queryCouponList(UserManager.getInstance().getUserId(),
                        "1", "1", "10", new CardPackCouponCallback(this));
                CouponApiHelper.getInstance().getCouponApi().praiseCouponByUserId(UserManager.getInstance().getUserId(),
                        "1", "1", "10", new CardPackPraiseCallback(this));
            }else {
                adapter.setCoupons(null, 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onNavigationClick(int id) {
        ActivityStack.getInstance().finishCurrentActivity();
    }

    @Override
    protected void onRecordClick() {
        super.onRecordClick();
        TakeBusRecordActivity.start(this);
    }
}
