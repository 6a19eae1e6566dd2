// Stand-in for the vendor SDK's withdraw channel model.
package com.jalrodex.TQR.accountcodelib.model.body;

public class GetChannelIdInformationBody {
    public String channelId;

    public String getChannelId() {
        return channelId;
    }
}
