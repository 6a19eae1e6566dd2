package com.zt.paymodule.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BalanceListAdapter;
import com.zt.publicmodule.core.net.bean.CommonAdModel;
import com.zt.publicmodule.core.net.commonnet.CommonNetManager;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BalanceListActivity extends BasePayActivity {

    XListView listView;
    BalanceListAdapter adapter;
    int pageIndex = 1;
    private String filter = null;
    CommonAdModel adModel;
    ArrayList<RechargeAndWithdrawDetailInfo> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayout(R.layout.balance_list_activity, true,R.drawable.ic_black_back,-1);
        setTitleColor("余额明细", Color.BLACK);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestPage(false);
            }

            @Override
            public void onLoadMore() {
                requestPage(true);
            }
        });

        // The first page is requested before the adapter exists. This relies on the result
        // arriving after onCreate returns, because appendRecords uses adapter.
        requestPage(false);
        adapter = new BalanceListAdapter(this, records);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new BalanceListAdapter.ItemClickListener() {
            @Override
            public void click(int position) {

            }
        });

        loadAdByMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Common data is fetched again on every resume, not only once.
        requestData();
    }

    final void requestData() {
        CommonNetManager.getInstance().getCommonData(new BalanceListCommonDataCallback(this));
    }

    int pageSize = 20;

    /**
     * Refresh and load-more send the same request, built from the current pageIndex and a page
     * size of "20" as a string. isLoadMore is only handed on to the callback.
     */
    void requestPage(final boolean isLoadMore) {
        AccountCode.getInstance(getApplicationContext())
                .getRechargeAndWithdrawList(UserManager.getInstance().getUserId(),
                        String.valueOf(pageIndex), pageSize + "",
                        null, filter, filter,
                        new BalanceRecordListCallback(this, isLoadMore));
    }

    /**
     * Adds to the same list the adapter was built on and never clears it; an empty list leaves the
     * rows as they were.
     */
    void appendRecords(List<RechargeAndWithdrawDetailInfo> list) {
        records.addAll(list);
        adapter.updateData();
        adapter.notifyDataSetChanged();
    }

    private static final String MODEL_CODE_BALANCE = "MODE58";

    private void loadAdByMode() {
        CommonNetManager.getInstance().getAdByMode(MODEL_CODE_BALANCE, new BalanceListAdCallback(this));
    }

}
