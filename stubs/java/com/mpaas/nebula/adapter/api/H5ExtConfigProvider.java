// Stand-in for mPaaS Nebula's config provider interface (mPaaS is not served): the container asks the app for a config value by key.
package com.mpaas.nebula.adapter.api;

public interface H5ExtConfigProvider {
    String getConfig(String key);
}
