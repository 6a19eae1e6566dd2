// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the SDK's set-up (the app key the app registers).
package com.jalrodex.TQR.couponlib.util;

public class CouponCode {
    private static final CouponCode INSTANCE = new CouponCode();
    private String appKey;

    public static CouponCode getInstance() {
        return INSTANCE;
    }

    public void init(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
