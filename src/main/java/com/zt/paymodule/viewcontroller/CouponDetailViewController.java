/*
 * Reuses the coupon code area on the detail screen, taking the activity's whole window as its
 * root. A retry or the one-minute regeneration calls the activity's generateQrCode instead of
 * reloading a coupon list.
 */
package com.zt.paymodule.viewcontroller;

import android.widget.TextView;

import com.jalrodex.TQR.couponlib.model.vo.CouponCommonDetailBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexCouponDetaiActivity;

/**
 * The coupon detail's code area: as the coupon tab's, for the one coupon the screen was opened with.
 */
public class CouponDetailViewController extends CouponViewController {
    public CouponDetailViewController(JalrodexCouponDetaiActivity activity) {
        // Uses the decor view, so the ids the base class looks up must be in this activity's
        // layout.
        super(activity.getWindow().getDecorView());
        // This replaces the retry that the fragment constructor sets; both the exception tap and
        // initQrcodeAutoGenTask run it.
        retry = activity::generateQrCode;
        // The detail screen is only reached with a coupon, so the login prompt is hidden at once.
        setLoginViewVisibility(android.view.View.GONE);
    }

    public void showLoading() {
        showWaiting();
    }

    public void showCouponDetail(CouponCommonDetailBody detail) {
        ((TextView) root.findViewById(R.id.tv_coupon_name)).setText(detail.getTemplateName());
    }
}
