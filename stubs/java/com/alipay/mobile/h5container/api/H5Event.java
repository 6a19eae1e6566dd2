// Stand-in for Nebula's bridge event (mPaaS is not served): a page's call to native, made by the stand-in bridge.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String action;
    private final JSONObject param;
    private final Activity activity;

    H5Event(String action, JSONObject param, Activity activity) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }
}
