// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the detail of a group coupon.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class CouponCommonDetailBody implements Serializable {
    private String templateName;
    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    public String getTemplateName() {
        return templateName;
    }
}
