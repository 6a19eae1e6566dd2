// Stand-in for Nebula's utilities (mPaaS is not served): the app's providers, kept by name for the container.
package com.alipay.mobile.nebula.util;

import java.util.HashMap;
import java.util.Map;

public class H5Utils {
    private static final Map<String, Object> PROVIDERS = new HashMap<>();

    public static synchronized void setProvider(String name, Object provider) {
        PROVIDERS.put(name, provider);
    }
}
