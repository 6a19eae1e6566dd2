// Stand-in for the vendor SDK's pay channel model with its no-password (withhold) state: agentFlg "1" when signed.
package com.jalrodex.TQR.accountcodelib.model.body;

public class ChannelInfoBody {
    public String channelId;
    public String channelName;
    public String payIconUrl;
    public String agentFlg;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPayIconUrl() {
        return payIconUrl;
    }

    public String getAgentFlg() {
        return agentFlg;
    }
}
