// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a coupon of the user, or the icon of one to buy, for the coupon tab.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class CouponListOrIconBody implements Serializable {
    private String couponId;
    private String templateName;
    private String couponKind;
    private double faceValue;
    private String couponCount;
    private String iconAddr;

    public String getTemplateName() {
        return templateName;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getCouponId() {
        return couponId;
    }
}
