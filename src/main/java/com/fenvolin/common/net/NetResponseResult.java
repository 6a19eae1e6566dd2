/*
 * Parses a JSON reply string in which a "resultCode" of "1" marks success. On success the "data"
 * value is stored in one of three slots according to its type; on failure "resultDes" becomes the
 * error text. Every other top-level key is copied into dataExt, and the raw string is kept for
 * getJsonStr.
 */
package com.fenvolin.common.net;

import com.fenvolin.common.util.LogBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>http请求结果的实体类</p>
 */
public class NetResponseResult {

    private static final String TAG = "NetResponseResult";

    private String flag;
    private String dataString;
    private boolean isSuccess = false;
    private String error;
    private JSONObject dataJSONObject;
    private Map<String, Object> dataExt = new HashMap<>();
    private JSONArray dataJSONArray;
    private String jsonStr;

    /**
     * The whole reply is logged before parsing. Malformed JSON throws JSONException from the
     * JSONObject constructor.
     */
    public static NetResponseResult getResponse(String json) throws JSONException {
        NetResponseResult r = new NetResponseResult();
        r.jsonStr = json;
        LogBus.e(TAG, "response the json data = " + json);
        JSONObject result = new JSONObject(json);
        // optString returns "" when the key is absent, so a missing code counts as a failure.
        r.flag = result.optString("resultCode");
        if ("1".equals(r.flag)) {
            r.isSuccess = true;
            if (result.has("data")) {
                // Numbers, booleans and JSON null match none of the branches, so all three data
                // slots stay null.
                Object object = result.get("data");
                if (object instanceof JSONObject) {
                    r.dataJSONObject = (JSONObject) object;
                } else if (object instanceof JSONArray) {
                    r.dataJSONArray = (JSONArray) object;
                } else if (object instanceof String) {
                    r.dataString = (String) object;
                }
            }
        } else
            r.error = result.optString("resultDes");

        // For example, {"resultCode":"1","data":[],"total":5} puts only total=5 into dataExt.
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!(key.equals("resultCode") || key.equals("resultDes") || key.equals("data"))) {
                r.dataExt.put(key, result.get(key));
            }
        }
        return r;
    }

    public Map<String, Object> getDataExt() {
        return dataExt;
    }

    public JSONArray getDataJSONArray() {
        return dataJSONArray;
    }

    public JSONObject getDataJSONObject() {
        return dataJSONObject;
    }

    public String getDataString() {
        return dataString;
    }

    public String getError() {
        // The fallback appears only after a successful reply, where error is never set. A failed
        // reply without resultDes gives "", because optString returns "" for a missing key.
        return error == null ? "unknown exception!" : error;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
