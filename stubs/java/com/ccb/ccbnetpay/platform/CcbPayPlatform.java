// Stand-in for CCB's (China Construction Bank) pay SDK, a vendor SDK no registry serves: CCB's own app or H5 pay (龙支付).
package com.ccb.ccbnetpay.platform;

public class CcbPayPlatform extends Platform {
    CcbPayPlatform(Builder b) {
        super(b);
    }

    public static class Builder extends Platform.Builder<Builder> {
        public Builder setPayStyle(PayStyle style) {
            return this;
        }

        @Override
        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
