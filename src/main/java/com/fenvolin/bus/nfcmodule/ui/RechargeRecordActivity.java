package com.fenvolin.bus.nfcmodule.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.nfcmodule.adapter.NfcRechargeRecordAdapter;
import com.fenvolin.bus.nfcmodule.api.NfcApiClient;
import com.fenvolin.bus.nfcmodule.model.request.CardRechargeInfoListRequest;
import com.fenvolin.bus.nfcmodule.model.response.CardRechargeInfo;
import com.jalrodex.bus.nfcmodule.R;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.EventBusUtils;
import com.zt.publicmodule.core.util.LogUtil2;
import com.zt.publicmodule.core.util.UserManager;

import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of recharge orders, 10 per page, refreshed from page 1 whenever an
 * UpdateRechargeRecordEvent arrives.
 */
public class RechargeRecordActivity extends BaseActivity {

    private RecyclerView recordList;
    private LinearLayoutManager layoutManager;
    private NfcRechargeRecordAdapter adapter;
    /**
     * The adapter and the item click listener hold this same list, so it is cleared in place and
     * never replaced.
     */
    List<CardRechargeInfo> records = new ArrayList<>();
    LinearLayout emptyLayout;
    RelativeLayout contentLayout;
    private LinearLayout gotoRechargeLayout, moreLayout;
    /**
     * Page sent with the next request; a load-more raises it before sending, e.g. 1 becomes 2.
     */
    int pageNo = 1;

    private void initViews() {
        contentLayout = findViewById(R.id.rl_recharge_record_content);
        recordList = findViewById(R.id.rv_recharge_record);
        moreLayout = findViewById(R.id.ll_more);
        emptyLayout = findViewById(R.id.ll_recharge_record_empty);
        gotoRechargeLayout = findViewById(R.id.ll_goto_recharge);
        gotoRechargeLayout.setOnClickListener(new GotoRechargeClickListener(this));
        moreLayout.setOnClickListener(new MoreClickListener(this));
    }

    final void openRecharge() {
        Intent intent = new Intent(this, CardRechargeActivity.class);
        intent.putExtra("title", "卡片充值");
        startActivity(intent);
    }


    private void initData() {
        // Registered before the first load; unregistered in onDestroy.
        EventBusUtils.register(this);

        // Sets up the adapter with the still empty list so that later results have somewhere to
        // go.
        showRecords(records);

        loadRecords(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record, false, R.drawable.ic_black_back, -1);

        setTitle(getIntent().getStringExtra("title"), Color.BLACK);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRechargeRecordEvent event) {

        LogUtil2.log("UpdateRechargeRecordEvent onEvent");

        // A refresh must reset the page here, because loadRecords(false) clears the list but keeps
        // pageNo.
        pageNo = 1;
        loadRecords(false);
    }


    /**
     * false clears the shared list and requests the current pageNo; true keeps the list and
     * requests the next page.
     */
    private void loadRecords(boolean isLoadMore) {
        if (isLoadMore) {
            ++pageNo;
        } else {
            if (records != null) {
                records.clear();
            }
        }
        CardRechargeInfoListRequest infoListRequest = new CardRechargeInfoListRequest();
        infoListRequest.setUserId(UserManager.getInstance().getUserId());
        infoListRequest.setAppKey("YOUR_APP_KEY");
        infoListRequest.setPageNo(pageNo + "");
        infoListRequest.setPageSize("10");
        LogUtil2.log("requestRechargeRecord request = " + new Gson().toJson(infoListRequest));
        NfcApiClient.getInstance().getRechargeRecords(infoListRequest, new RechargeRecordCallback(this, RechargeRecordActivity.this, true,isLoadMore));
    }


    /**
     * The adapter is built only once; later calls pass in new data and redraw the whole list.
     */
    private void showRecords(List<CardRechargeInfo> records) {
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(this);
            adapter = new NfcRechargeRecordAdapter(this, records);
            adapter.setOnItemClickListener(new RecordItemClickListener(RechargeRecordActivity.this, records));
            recordList.setLayoutManager(layoutManager);
            recordList.setAdapter(adapter);
        } else {
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }


}
