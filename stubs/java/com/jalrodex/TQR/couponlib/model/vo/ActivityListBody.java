// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a coupon activity on sale.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class ActivityListBody implements Serializable {
    private String activityName;

    public String getActivityName() {
        return activityName;
    }
}
