// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a coupon of the user (list answers).
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class CouponCommonBody implements Serializable {
    private String templateName;
    private String couponCount;
    private String couponKind;
    private double faceValue;
    private String alwaysUseFlag;
    private String overdueTime;

    public String getTemplateName() {
        return templateName;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    public String getOverdueTime() {
        return overdueTime;
    }
}
