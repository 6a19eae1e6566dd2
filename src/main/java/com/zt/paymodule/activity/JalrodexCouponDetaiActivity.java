/*
 * Shows one coupon's detail and its QR code, for the group id and status passed to start().
 * onCreate picks a layout by screen length, creates the view controller and calls
 * loadCouponDetail. That request's callback stores the first returned detail and calls
 * generateQrCode. generateQrCode runs CouponUtil.QrCodeTask with the coupon id and a configured
 * content value, then shows the detail. onDestroy unbinds and nulls the controller, and the
 * callback checks for null before touching it.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalrodex.TQR.couponlib.model.vo.CouponCommonDetailBody;
import com.zt.paymodule.R;
import com.zt.paymodule.api.CouponApiHelper;
import com.zt.paymodule.net.CardTypes;
import com.zt.paymodule.util.CouponUtil;
import com.zt.paymodule.viewcontroller.CouponDetailViewController;
import com.fenvolin.common.ui.BaseActivity;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.zt.publicmodule.core.util.AppStartupUtil;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;

public class JalrodexCouponDetaiActivity extends BaseActivity {

    CouponDetailViewController couponView;

    private String groupId;
    /**
     * The initial 11 never survives: onCreate always overwrites it with the intent extra, which
     * defaults to 0.
     */
    private int status = 11;
    CouponCommonDetailBody couponDetail = null;

    public static void start(Activity context, String groupId, int status) {
        Intent intent = new Intent(context, JalrodexCouponDetaiActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Lets a reload be requested from any thread; the reload itself runs on the main thread.
     */
    final void refreshOnUiThread() {
        runOnUiThread(new CouponDetailRefreshTask(JalrodexCouponDetaiActivity.this));
    }

    private String getQrCodeContent(){
        return ConfigUtil2.getValue(this, CardTypes.QR_CODE_KEY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8001 rebuilds the code from the detail already held, without a new query.
        if (requestCode == 8001){
            generateQrCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppStartupUtil.isLongScreen()){
            setContentView(R.layout.activity_jalrodex_coupon_detail_long);
        }else {
            setContentView(R.layout.activity_jalrodex_coupon_detail);
        }
        setTitle(R.string.detail);

        status = getIntent().getIntExtra("status", 0);
        groupId = getIntent().getStringExtra("groupId");
        couponView = new CouponDetailViewController(this);

        loadCouponDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        couponView.unbind();
        couponView = null;
    }

    public void generateQrCode() {
        // Returns until a detail with a non-empty coupon id has arrived, so an early 8001 result
        // does nothing.
        if (couponDetail == null || TextUtils.isEmpty(couponDetail.getCouponId()))
            return;
        couponView.onCouponQrCodeGenStart();
        // The task runs asynchronously and reports to the controller. The detail is shown right
        // away, without waiting for the code.
        new CouponUtil.QrCodeTask(JalrodexCouponDetaiActivity.this, couponView, getQrCodeContent()).execute(couponDetail.getCouponId());
        couponView.showCouponDetail(couponDetail);
    }

    public int getStatus() {
        return status;
    }

    public void loadCouponDetail() {
        if(UserManager.getInstance().isLoggedIn()) {
            // With no group id there is nothing to query, and the loading view is never shown.
            if(TextUtils.isEmpty(groupId))
                return;
            couponView.showLoading();
            CouponApiHelper.getInstance().getCouponApi().queryGroupTemplateInfo(UserManager.getInstance().getUserId(),groupId,new CouponDetailCallback(JalrodexCouponDetaiActivity.this));
        }
    }

    /**
     * Values from 0 to 1 set this window's brightness, and a negative value returns it to the
     * user's preference.
     */
    public void setWindowBrightness(Activity context, float brightness) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    static class CouponDetailRefreshTask implements Runnable {
        private final JalrodexCouponDetaiActivity activity;

        CouponDetailRefreshTask(JalrodexCouponDetaiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.loadCouponDetail();
        }
    }

    /** The coupon: its code is made and its detail shown. */
    static class CouponDetailCallback implements BodyCallBack<ResultData<CouponCommonDetailBody>> {
        private final JalrodexCouponDetaiActivity activity;

        CouponDetailCallback(JalrodexCouponDetaiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResultData<CouponCommonDetailBody> result) {
            // If the activity was destroyed while the request was in flight, the controller is
            // null and the result is dropped.
            if (activity.couponView == null) return;
            activity.couponView.dismissWaiting();
            // A missing or empty list shows the no-account-info view; otherwise only the first
            // entry is used.
            if (result.getBody() == null || result.getBody().isEmpty()) {
                activity.couponView.updateExceptionView(CouponDetailViewController.NO_ACCOUNT_INFO);
                return;
            }
            activity.couponDetail = result.getBody().get(0);
            activity.generateQrCode();
        }

        @Override
        public void onFailed(String message) {
            if (activity.couponView != null) activity.couponView.dismissWaitingAndShowLightException();
        }
    }
}
