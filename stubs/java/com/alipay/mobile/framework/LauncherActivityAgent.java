// Stand-in for mPaaS's launcher activity agent (mPaaS is not served; its framework starts the agents): hooks that do nothing.
package com.alipay.mobile.framework;

import android.app.Activity;

public class LauncherActivityAgent {
    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
