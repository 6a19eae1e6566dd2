// Stand-in for mPaaS Nebula's entry (mPaaS is not served): keeps the registered H5 plugins, which the stand-in bridge creates when a page calls one of their events.
package com.mpaas.nebula.adapter.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MPNebula {
    private static final List<String[]> PLUGINS = new ArrayList<>();

    /**
     * Only lists the entry; mPaaS hands the plugin to its Nebula container to load from the named
     * bundle.
     */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        synchronized (PLUGINS) {
            String[] entry = new String[events.length + 2];
            entry[0] = className;
            entry[1] = scope;
            System.arraycopy(events, 0, entry, 2, events.length);
            PLUGINS.add(entry);
        }
    }

    /** The container's side: {class name, scope} of each plugin registered for the event. */
    public static List<String[]> pluginsFor(String action) {
        List<String[]> found = new ArrayList<>();
        synchronized (PLUGINS) {
            for (String[] entry : PLUGINS) {
                if (Arrays.asList(entry).subList(2, entry.length).contains(action)) {
                    found.add(new String[]{entry[0], entry[1]});
                }
            }
        }
        return found;
    }
}
