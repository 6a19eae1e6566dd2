// Stand-in for the vendor SDK's pay channel model.
package com.jalrodex.TQR.accountcodelib.model.body;

public class PayWayBody {
    public String channelId;
    public String channelName;
    public String payIconUrl;
}
