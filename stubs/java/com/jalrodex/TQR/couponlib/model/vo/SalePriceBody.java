// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a pay channel and its price for a coupon template.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class SalePriceBody implements Serializable {
    private String payChannelId;
    private String payChannelName;
    private String payIconUrl;
    private String saleDesc;
    private String salePrice;
    private boolean selected;

    public String getPayChannelId() {
        return payChannelId;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
