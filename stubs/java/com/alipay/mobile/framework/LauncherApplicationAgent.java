// Stand-in for mPaaS's launcher application agent (mPaaS is not served; its framework starts the agents): hooks that do nothing.
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    public LauncherApplicationAgent(Application app, Object parent) {
    }

    public void preInit() {
    }

    public void postInit() {
    }
}
