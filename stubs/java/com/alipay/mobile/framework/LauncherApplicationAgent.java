// Stand-in for mPaaS's launcher application agent (mPaaS is not served; its framework starts the agents): hooks that do nothing, and the framework's context of mini apps.
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public LauncherApplicationAgent(Application app, Object parent) {
        instance = this;
    }

    /** The agent the framework started; a plain one where the app names none. */
    public static synchronized LauncherApplicationAgent getInstance() {
        return instance != null ? instance : new LauncherApplicationAgent(null, null);
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public void preInit() {
    }

    public void postInit() {
    }
}
