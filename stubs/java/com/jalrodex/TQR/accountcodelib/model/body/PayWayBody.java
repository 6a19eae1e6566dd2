// Stand-in for the vendor SDK's pay channel model.
package com.jalrodex.TQR.accountcodelib.model.body;

public class PayWayBody {
    public String channelId;
    public String channelName;
    public String payIconUrl;
    public boolean selected;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
