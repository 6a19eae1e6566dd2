// Stand-in for CCB's (China Construction Bank) pay SDK, a vendor SDK no registry serves: WeChat Pay through CCB.
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {
    CcbPayWechatPlatform(Builder b) {
        super(b);
    }

    public static class Builder extends Platform.Builder<Builder> {
        @Override
        public Platform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
