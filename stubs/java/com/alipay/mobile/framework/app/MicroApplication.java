// Stand-in for an mPaaS mini app (mPaaS is not served): a running app belongs to the framework's context.
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class MicroApplication {
    public abstract MicroApplicationContext getMicroApplicationContext();
}
