/*
 * Keeps one CouponApi for the whole process. The first getCouponApi call without a prior init sets
 * the SDK key from the app's resources and builds the API.
 */
package com.zt.paymodule.api;

import android.content.Context;

import com.fenvolin.common.base.BaseApp;
import com.jalrodex.TQR.couponlib.api.CouponApi;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.zt.paymodule.R;

/**
 * Holds the ride-code vendor's coupon SDK for the pay screens, set up with the app's key (by the
 * older welcome screen, or on first use).
 */
public class CouponApiHelper {
    private static final CouponApiHelper INSTANCE = new CouponApiHelper();
    private CouponApi couponApi;

    public static CouponApiHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The SDK key is set before the API object is made. Calling init again sets the key again
        // and replaces the API object.
        CouponCode.getInstance().init(context.getString(R.string.tqr_app_key));
        couponApi = new CouponApi();
    }

    public CouponApi getCouponApi() {
        if (couponApi == null) {
            init(BaseApp.Companion.getAppContext());
        }
        return couponApi;
    }
}
