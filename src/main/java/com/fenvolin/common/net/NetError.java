/*
 * Holds user-facing network error strings as statics loaded from resources by init. It also keeps
 * a map from codes to messages, with a fixed fallback for unknown codes.
 */
package com.fenvolin.common.net;

import android.content.Context;

import com.fenvolin.common.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常统一处理
 */

public class NetError {

    public static String JSON_ERROR;
    public static String NET_TIMEOUT;
    public static String NET_DISABLED;
    public static String NET_ERROR;
    public static String NOT_CONN_SERVICE;

    /**
     * Starts empty, and nothing in this class fills it, so getError returns the fallback until
     * callers add entries.
     */
    public static Map<String, String> map = new HashMap<String, String>() {};

    public static String getError(String code) {
        if (map.containsKey(code))
            return map.get(code);
        // Any code missing from map, including null, yields this fixed text.
        return "未知错误！";
    }

    public static void init(Context context) {
        // Only the first call loads the strings; later calls with another context do nothing.
        // Until init has run, all five fields are null.
        if (JSON_ERROR == null) {
            JSON_ERROR = context.getResources().getString(R.string.json_exception);
            NET_DISABLED = context.getResources().getString(R.string.net_disabled);
            NOT_CONN_SERVICE = context.getResources().getString(R.string.not_conn_service);
            NET_TIMEOUT = context.getResources().getString(R.string.net_timeout);
            NET_ERROR = context.getResources().getString(R.string.net_error);
        }
    }

}
