// Stand-in for CCB's (China Construction Bank) pay SDK, a vendor SDK no registry serves: Alipay through CCB.
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {
    CcbPayAliPlatform(Builder b) {
        super(b);
    }

    public static class Builder extends Platform.Builder<Builder> {
        @Override
        public Platform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}
