// Stand-in for the Nebula container's JS bridge (mPaaS is not served): a page's call goes to the registered plugin whose filter has the action; answers go back to the page's callback.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class H5Bridge {
    /** How the page (its JS callback) gets the answers. */
    public interface Callback {
        void onResult(JSONObject result);
    }

    private static final Map<Object, Map<String, H5SimplePlugin>> PLUGINS = new WeakHashMap<>();
    private static final Object SERVICE = new Object();
    private static final Map<H5SimplePlugin, H5EventFilter> FILTERS = new WeakHashMap<>();

    /** Sends the page's call to native; false (and an error answer) if no plugin handles it. */
    public static boolean sendToNative(final Activity page, String action, JSONObject param, final Callback callback) {
        H5Event event = new H5Event(action, param, page);
        H5BridgeContext context = new H5BridgeContext() {
            @Override
            public boolean sendBridgeResult(JSONObject result) {
                callback.onResult(result);
                return true;
            }

            @Override
            public Activity getActivity() {
                return page;
            }
        };
        for (String[] plugin : MPNebula.pluginsFor(action)) {
            H5SimplePlugin instance = plugin(page, plugin[0], plugin[1]);
            if (FILTERS.get(instance).hasAction(action) && instance.handleEvent(event, context)) {
                return true;
            }
        }
        JSONObject error = new JSONObject();
        error.put("error", 1);
        error.put("errorMessage", "no handler for " + action);
        callback.onResult(error);
        return false;
    }

    /** A page-scoped plugin lives with its page, others with the app; each is prepared once. */
    private static synchronized H5SimplePlugin plugin(Activity page, String className, String scope) {
        Object owner = "page".equals(scope) ? page : SERVICE;
        Map<String, H5SimplePlugin> plugins = PLUGINS.get(owner);
        if (plugins == null) {
            plugins = new HashMap<>();
            PLUGINS.put(owner, plugins);
        }
        H5SimplePlugin plugin = plugins.get(className);
        if (plugin == null) {
            try {
                plugin = (H5SimplePlugin) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            FILTERS.put(plugin, filter);
            plugins.put(className, plugin);
        }
        return plugin;
    }
}
