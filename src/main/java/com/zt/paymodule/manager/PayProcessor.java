/*
 * Passes an Alipay order string as pay type "1", with the activity, to the app pay manager. The
 * manager's success and failure callbacks are wired to the listener's onPaid and onNotPaid.
 */
package com.zt.paymodule.manager;

import android.app.Activity;

import app.pay.PayManager;
import kotlin.Unit;

/**
 * Pays an Alipay order string through the program's pay manager and tells the listener how it
 * ended.
 */
public class PayProcessor {
    private final Activity activity;

    public interface PayListener {
        void onPaid();

        void onNotPaid();
    }

    public PayProcessor(Activity activity) {
        this.activity = activity;
    }

    public void pay(String orderInfo, PayListener listener) {
        // Both handlers are registered inside the setup callback. Each returns Unit because the
        // manager's callbacks are Kotlin functions.
        PayManager.Companion.getInstance().pay("1", orderInfo, activity, callbacks -> {
            callbacks.onSuccess(() -> {
                listener.onPaid();
                return Unit.INSTANCE;
            });
            callbacks.onFailure(() -> {
                listener.onNotPaid();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /** The same payment, as the ride record's repay names it. */
    public void process(String orderInfo, PayListener listener) {
        pay(orderInfo, listener);
    }
}
