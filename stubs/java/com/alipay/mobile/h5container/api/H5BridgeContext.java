// Stand-in for Nebula's bridge context (mPaaS is not served): hands a plugin's answer back to the page that called.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    boolean sendBridgeResult(JSONObject result);

    Activity getActivity();
}
