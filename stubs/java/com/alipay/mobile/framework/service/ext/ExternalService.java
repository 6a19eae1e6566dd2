// Stand-in for mPaaS's external service base (mPaaS is not served; its framework creates the services and calls the hooks).
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

public abstract class ExternalService {
    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
