/*
 * Shows the signed-in user's bus ride coupons in a paged list with pull-to-refresh and load-more.
 * onCreate builds the views and requests page 1. The refresh listener sets pageIndex and calls
 * loadCoupons, and the callback merges the returned coupons into the shared coupons list that the
 * adapter displays. pageIndex is the state they all share: it decides whether a result replaces or
 * extends the list, and which refresh indicator is stopped. A usage-rule link shows a rules
 * dialog, and a purchase button opens the purchase center.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.pay.coupon.activity.PurchaseCenterActivity;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.CouponListAdapter;
import com.zt.paymodule.api.CouponApiHelper;
import com.fenvolin.common.ui.BaseActivity;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.DialogWaiting;

import java.util.ArrayList;
import java.util.List;

public class TakeBusCouponListActivity extends BaseActivity {

    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;

    /**
     * Page to request next; 1 means the list is being reloaded from the start. It is incremented
     * before a load-more request and rolled back when that request fails.
     */
    int pageIndex = 1;
    /**
     * Backing list handed to the adapter by reference, so the callback edits it in place and then
     * notifies the adapter.
     */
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
        loadingDialog = DialogWaiting.build(this);
        setTitleWithRightImage(getString(R.string.take_bus_ticket), R.drawable.invaild_coupon);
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
     * Stops whichever indicator started the request: page 1 came from a pull-to-refresh, and any
     * higher page came from load-more. This must run before pageIndex is rolled back on failure,
     * or a failed page 2 would be read as page 1.
     */
    final void finishRefreshing() {
        if (this.pageIndex == 1) {
            this.refreshLayout.finishRefresh();
        } else {
            this.refreshLayout.finishLoadMore();
        }

    }

    /**
     * A request is sent only when a user is logged in; otherwise neither the waiting dialog nor
     * the callback runs. The page index goes out as a string, along with the member id, the fixed
     * value "1" and a page size of "10".
     */
    final void loadCoupons() {
        if (UserManager.getInstance().isLogin()) {
            loadingDialog.show();
            CouponApiHelper.getInstance().getCouponApi().queryCouponList(UserManager.getInstance().getMemberId(), "1",
                    String.valueOf(this.pageIndex), "10", new CouponListCallback2(this));
        }
    }

    static class BackClickListener implements View.OnClickListener {
        private final TakeBusCouponListActivity activity;

        BackClickListener(TakeBusCouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    static class UsageRuleClickListener implements View.OnClickListener {
        private final TakeBusCouponListActivity activity;

        UsageRuleClickListener(TakeBusCouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The title and button text are literal strings; only the rule body comes from
            // resources.
            new AlertDialog.Builder(activity).setTitle("使用规则").setMessage(R.string.coupon_usage_rule)
                    .setPositiveButton("知道了", null).show();
        }
    }

    static class PurchaseClickListener implements View.OnClickListener {
        private final TakeBusCouponListActivity activity;

        PurchaseClickListener(TakeBusCouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, PurchaseCenterActivity.class));
        }
    }

    /** A pull reloads the first page; loading more asks for the next one. */
    static class RefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        private final TakeBusCouponListActivity activity;

        RefreshLoadMoreListener(TakeBusCouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            activity.pageIndex = 1;
            activity.loadCoupons();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Advanced before the request so loadCoupons asks for the next page; the failure
            // callback undoes this.
            activity.pageIndex++;
            activity.loadCoupons();
        }
    }

    /** The first page replaces the list, a later one is added to it. */
    static class CouponListCallback2 implements BodyCallBack<ResultData<CouponCommonBody>> {
        private final TakeBusCouponListActivity activity;

        CouponListCallback2(TakeBusCouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResultData<CouponCommonBody> result) {
            activity.loadingDialog.dimiss();
            // Page 1 is a refresh, so the old coupons are dropped before the new ones go in, while
            // later pages append. A null result or body still clears the list on page 1, leaving
            // it empty.
            if (activity.pageIndex == 1) {
                activity.coupons.clear();
            }
            if (result != null && result.getBody() != null) {
                activity.coupons.addAll(result.getBody());
            }
            activity.adapter.notifyDataSetChanged();
            activity.finishRefreshing();
        }

        @Override
        public void onFailed(String message) {
            // Dismisses the dialog and stops the indicator first, then steps back from a failed
            // later page so the next load-more retries the same page; page 1 is never decremented.
            activity.loadingDialog.dimiss();
            activity.finishRefreshing();
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            ToastUtils.show(message);
        }
    }
}
