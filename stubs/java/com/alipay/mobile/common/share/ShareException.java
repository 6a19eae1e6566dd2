// Stand-in for mPaaS's share failure (mPaaS is not served).
package com.alipay.mobile.common.share;

public class ShareException extends Exception {
    public ShareException(String message) {
        super(message);
    }
}
