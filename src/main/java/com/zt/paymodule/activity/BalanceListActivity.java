/*
 * Lists the user's recharge and withdrawal records page by page in a pull-to-refresh XListView.
 * Refresh resets pageIndex to 1 and reloads, while load-more requests the current pageIndex.
 * BalanceRecordListCallback then clears or appends to the shared records list, which the adapter
 * was built over, and advances the page. onResume also fetches the app sign config and stores it
 * in preferences. onCreate asks for banner ads and keeps the first one in adModel.
 */
package com.zt.paymodule.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BalanceListAdapter;
import com.fenvolin.common.net.bean.CommonAdModel;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.common.util.ToastUtils;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;
import com.fenvolin.common.net.commonnet.CommonServices;
import com.fenvolin.user.core.net.UserApiClient;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class BalanceListActivity extends BasePayActivity {

    XListView listView;
    BalanceListAdapter adapter;
    /**
     * One-based number of the next page to request. It is bumped only after a full page arrives;
     * after a short page, load-more is switched off and the number stays put.
     */
    int pageIndex = 1;
    private String filter = null;
    CommonAdModel adModel;
    /**
     * The same list instance is handed to BalanceListAdapter. Callbacks change it in place and
     * then notify the adapter, so it must not be reassigned.
     */
    ArrayList<RechargeAndWithdrawDetailInfo> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayout(R.layout.balance_list_activity, true,R.drawable.ic_black_back,-1);
        setTitleColor("余额明细", Color.BLACK);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset before requesting so that page 1 is fetched and the callback, seeing
                // isLoadMore false, clears the old rows first.
                pageIndex = 1;
                requestPage(false);
            }

            @Override
            public void onLoadMore() {
                requestPage(true);
            }
        });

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
        requestData();
    }

    final void requestData() {
        UserApiClient.getInstance().getSignConfig(new BalanceListCommonDataCallback(this));
    }

    /**
     * Rows per page; a reply with fewer rows than this is treated as the last page.
     */
    int pageSize = 20;

    /**
     * Sends pageIndex and pageSize as strings. Both filter slots receive the same filter value,
     * which stays null in this class.
     */
    void requestPage(final boolean isLoadMore) {
        AccountCode.getInstance(getApplicationContext())
                .getRechargeAndWithdrawList(UserManager.getInstance().getUserId(),
                        String.valueOf(pageIndex), pageSize + "",
                        null, filter, filter,
                        new BalanceRecordListCallback(this, isLoadMore));
    }

    /**
     * Calls the adapter's updateData before notifyDataSetChanged so the list redraws with the
     * grown records.
     */
    void appendRecords(List<RechargeAndWithdrawDetailInfo> list) {
        records.addAll(list);
        adapter.updateData();
        adapter.notifyDataSetChanged();
    }

    private static final String MODEL_CODE_BALANCE = "MODE58";

    private void loadAdByMode() {
        CommonServices.getInstance().getCommonBanner(MODEL_CODE_BALANCE, new BalanceListAdCallback(this));
    }

    /** A first page replaces the rows, a later one is added; a full page moves on to the next. */
    static class BalanceRecordListCallback implements OnAccountCodeListener {
        private final BalanceListActivity activity;
        private final boolean isLoadMore;

        BalanceRecordListCallback(BalanceListActivity activity, boolean isLoadMore) {
            this.activity = activity;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            // Rows are read from the body before posting to the UI thread.
            List<RechargeAndWithdrawDetailInfo> list = ((RechargeAndWithdrawBody) body).rechargeInfos;
            activity.runOnUiThread(() -> {
                if (!isLoadMore) activity.records.clear();
                activity.appendRecords(list);
                // With pageSize 20, a 20-row reply on page 1 moves pageIndex to 2 and keeps
                // load-more on. A 7-row reply leaves pageIndex unchanged and turns load-more off
                // until the next refresh.
                if (list.size() >= activity.pageSize) activity.pageIndex++;
                activity.listView.setPullLoadEnable(list.size() >= activity.pageSize);
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            // On failure the rows and page number stay as they were.
            activity.runOnUiThread(() -> ToastUtils.show(resultMsg));
        }
    }

    /** The app's configuration, kept as the older screens keep it. */
    static class BalanceListCommonDataCallback extends JalrodexResponseListener<JalrodexConfigResponse> {
        BalanceListCommonDataCallback(BalanceListActivity activity) {
        }

        @Override
        public void onSuccess(JalrodexConfigResponse config) {
            if (config != null) {
                // Gson serializes the whole response and SharePrefUtil.setAppInfo stores it. A
                // null config leaves the stored copy untouched.
                SharePrefUtil.setAppInfo(new com.google.gson.Gson().toJson(config));
            }
        }

        @Override
        public void onError(Throwable t, String msg) {
        }
    }

    static class BalanceListAdCallback extends JalrodexResponseListener<List<CommonAdModel>> {
        private final BalanceListActivity activity;

        BalanceListAdCallback(BalanceListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<CommonAdModel> ads) {
            // Keeps only the first banner, or null when the list is missing or empty. onError
            // leaves adModel unchanged.
            activity.adModel = ads == null || ads.isEmpty() ? null : ads.get(0);
        }

        @Override
        public void onError(Throwable t, String msg) {
        }
    }
}
