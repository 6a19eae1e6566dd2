// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a merchant coupon given to the user.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class CommercialTenantBody implements Serializable {
    private String iconUrl;
    private String templateName;
    private String overdueDay;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getOverdueDay() {
        return overdueDay;
    }
}
