// Stand-in for mPaaS's application context (mPaaS is not served): no mini app runs in this container, so none is found and there is none to close.
package com.alipay.mobile.framework;

import com.alipay.mobile.framework.app.MicroApplication;

public class MicroApplicationContext {
    public MicroApplication findAppById(String appId) {
        return null;
    }

    public void clearTopApps() {
    }
}
