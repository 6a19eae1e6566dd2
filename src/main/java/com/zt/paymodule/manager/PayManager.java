/*
 * Serializes the order map to JSON with Gson and passes it as pay type "2" to the app pay manager,
 * with no activity. The outcome is not reported through this class.
 */
package com.zt.paymodule.manager;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Sends a WeChat pay order (the order's fields) to WeChat through the program's pay manager;
 * WeChat answers the app's WXPayEntryActivity.
 */
public class PayManager {
    private static final PayManager instance = new PayManager();

    public static PayManager getInstance() {
        return instance;
    }

    public void startPay(Map map) {
        app.pay.PayManager.Companion.getInstance().pay("2", new Gson().toJson(map),
                null, callbacks -> kotlin.Unit.INSTANCE);
    }

    /** The same payment, as the ride record's repay names it. */
    public void dispatch(Object order) {
        // The order must be a Map; anything else throws ClassCastException.
        startPay((Map) order);
    }
}
