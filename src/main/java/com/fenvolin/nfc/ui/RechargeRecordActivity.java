/*
 * Lists the signed-in user's recharge orders, ten per page, and opens an order's detail screen on
 * tap. loadRecords sends the page query through CardRechargeViewModel; its LiveData delivers each
 * page to showPage, which appends to the records list the adapter also holds. The "more" row asks
 * for the next page. An UpdateRechargeRecordEvent, which the detail screen posts after a payment,
 * refund or close, resets to page 1 and reloads. The activity registers with EventBus in
 * initRecordData and unregisters in onDestroy.
 */
package com.fenvolin.nfc.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.nfc.adapter.NfcRechargeRecordAdapter;
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp;
import com.fenvolin.nfc.viewmodel.CardRechargeViewModel;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import com.fenvolin.nfc.model.request.CardRechargeInfoListRequest;
import com.fenvolin.nfc.model.response.CardRechargeInfo;
import com.fenvolin.nfc.R;
import com.fenvolin.common.base.BaseActivity;
import app.card.nfc.EventBusUtil;
import com.fenvolin.common.extension.LogExtensionKt;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.utils.CacheDataUtil;

import bus.nfc.recharge.record.event.UpdateRechargeRecordEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeRecordActivity extends BaseActivity {

    private RecyclerView recordList;
    private LinearLayoutManager layoutManager;
    private NfcRechargeRecordAdapter adapter;
    /**
     * Appended to and cleared in place, never replaced, because the adapter and its click listener
     * keep a reference to this list.
     */
    List<CardRechargeInfo> records = new ArrayList<>();
    LinearLayout emptyLayout;
    RelativeLayout contentLayout;
    private LinearLayout gotoRechargeLayout, moreLayout;
    /**
     * Page currently requested, starting at 1; showPage steps it back when a load fails.
     */
    int pageNo = 1;
    private CardRechargeViewModel viewModel;

    private void initViews() {
        contentLayout = findViewById(R.id.rl_recharge_record_content);
        recordList = findViewById(R.id.rv_recharge_record);
        moreLayout = findViewById(R.id.ll_more);
        emptyLayout = findViewById(R.id.ll_recharge_record_empty);
        gotoRechargeLayout = findViewById(R.id.ll_goto_recharge);
        gotoRechargeLayout.setOnClickListener(v -> openRecharge());
        moreLayout.setOnClickListener(v -> loadRecords(true));
    }

    final void openRecharge() {
        Intent intent = new Intent(this, CardRechargeActivity.class);
        intent.putExtra("title", "卡片充值");
        startActivity(intent);
    }


    private void initRecordData() {
        EventBusUtil.register(this);

        // Creates the adapter before the first loadRecords call, which calls notifyDataSetChanged
        // on it.
        showRecords(records);

        viewModel = new ViewModelProvider(this).get(CardRechargeViewModel.class);
        // The ViewModel survives recreation, and LiveData sends its last value again to a new
        // observer. Taking the retained value before observing lets the observer skip that old
        // page: the new activity starts with an empty list and queries page 1 itself, so adding
        // the old page would duplicate rows.
        List<CardRechargeInfoListResp> retained = viewModel.getRechargeInfoList().getValue();
        viewModel.getRechargeInfoList().observe(this, pages -> {
            if (retained == null || pages != retained) showPage(pages);
        });
        loadRecords(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(getIntent().getStringExtra("title"));

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        initViews();
        initRecordData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRechargeRecordEvent event) {

        LogExtensionKt.d("UpdateRechargeRecordEvent onEvent");

        // A refresh always restarts at page 1, since an order's status or place in the list may
        // have changed.
        pageNo = 1;
        loadRecords(false);
    }


    /**
     * With isLoadMore false, the list is cleared before the query so the fresh page replaces the
     * old rows. The page number is left as is; the event handler resets it to 1 first.
     */
    private void loadRecords(boolean isLoadMore) {
        if (isLoadMore) {
            ++pageNo;
        } else {
            if (records != null) {
                records.clear();
                adapter.notifyDataSetChanged();
            }
        }
        CardRechargeInfoListRequest infoListRequest = new CardRechargeInfoListRequest();
        infoListRequest.setUserId(UserInfoManager.INSTANCE.getLoginAccountId());
        infoListRequest.setAppKey("YOUR_APP_KEY");
        infoListRequest.setPageNo(pageNo + "");
        infoListRequest.setPageSize("10");
        LogExtensionKt.d("requestRechargeRecord request = " + new Gson().toJson(infoListRequest));
        viewModel.queryRechargeInfoList(infoListRequest);
    }


    private void showRecords(List<CardRechargeInfo> records) {
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(this);
            adapter = new NfcRechargeRecordAdapter(this, records);
            adapter.setOnItemClickListener((view, position) -> {
                Intent intent = new Intent(this, RechargeOrderDetailActivity.class);
                // position indexes the shared records list, so it matches the row the adapter is
                // showing.
                intent.putExtra("rechargeRecordInfo", records.get(position));
                intent.putExtra("title", "订单详情");
                startActivity(intent);
            });
            recordList.setLayoutManager(layoutManager);
            recordList.setAdapter(adapter);
        } else {
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public int getLayoutRes() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public int getTitleBarMode() {
        return 2;
    }

    /** A page of orders (null when the query failed): added to the list; "more" shows while the server has more. */
    private void showPage(List<CardRechargeInfoListResp> pages) {
        // A null or empty result is treated as a failed query.
        CardRechargeInfoListResp page = pages == null || pages.isEmpty() ? null : pages.get(0);
        if (page == null) {
            // Stepping back makes the next "more" tap ask for the same page again. For example, if
            // page 3 fails, pageNo goes back to 2 and the next tap requests 3.
            if (pageNo > 1) pageNo--;
            showRecords(records);
            emptyLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            contentLayout.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        if (page.getRechargeInfos() != null) records.addAll(page.getRechargeInfos());
        showRecords(records);
        emptyLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        // The "more" row shows while fewer orders are loaded than the server's total. For example,
        // with a total of 25, it shows after 20 rows and hides after 25; with no total it stays
        // hidden.
        moreLayout.setVisibility(page.getTotal() != null && records.size() < page.getTotal() ? View.VISIBLE : View.GONE);
    }
}
