package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CouponListAdapter;
import com.zt.paymodule.coupon.CouponApiHelper;
import com.zt.publicmodule.core.ui.BaseActivity;
import com.zt.publicmodule.core.util.UserManager;
import com.zt.publicmodule.core.widget.DialogWaiting;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of bus coupons with pull-to-refresh and load-more; each page request fetches ten
 * coupons.
 */
public class TakeBusCouponListActivity extends BaseActivity {

    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    int pageIndex = 1;
    List<CouponCommonBody> coupons = new ArrayList<>();
    CouponListAdapter adapter;
    DialogWaiting loadingDialog;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, TakeBusCouponListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // Built before loadCoupons() runs in onCreate, because loadCoupons() shows this dialog.
        loadingDialog = DialogWaiting.build(this);
        setTitleWithRightImage(getString(R.string.take_bus_ticket), R.drawable.invaild_coupon);
        // Must run before loadCoupons() so the adapter and refresh layout exist when the list
        // callback arrives.
        initViews();
        loadCoupons();
    }

    private void initViews() {
        backView.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.common_coupon_usge_rule).setOnClickListener(new UsageRuleClickListener(this));
        RecyclerView couponListView = (RecyclerView) findViewById(R.id.rv_coupon_list);
        couponListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CouponListAdapter(this,coupons);
        couponListView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener(this));
        findViewById(R.id.btn_purchase).setOnClickListener(new PurchaseClickListener(this));
    }

    /**
     * Page 1 means a pull-to-refresh just finished; any later page means load-more. pageIndex must
     * still hold the page of the finished request.
     */
    final void finishRefreshing() {
        if (this.pageIndex == 1) {
            this.refreshLayout.finishRefresh();
        } else {
            this.refreshLayout.finishLoadMore();
        }

    }

    /**
     * When no user is logged in, nothing is requested and the dialog stays hidden. Requests the
     * page held in pageIndex.
     */
    final void loadCoupons() {
        if (UserManager.getInstance().isLogin()) {
            loadingDialog.show();
            CouponApiHelper.getInstance().getCouponApi().queryCouponList(UserManager.getInstance().getMemberId(), "1",
                    String.valueOf(this.pageIndex), "10", new CouponListCallback2(this));
        }
    }
}
