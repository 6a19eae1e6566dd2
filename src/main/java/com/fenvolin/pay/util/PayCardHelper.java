/*
 * A lazily created, process-wide instance that holds one card type string. getInstance is
 * synchronized, so concurrent first calls share one object. cardType starts empty, not null.
 */
package com.fenvolin.pay.util;

import android.content.Context;

/**
 * The card type the WeChat and Alipay payments are made for; the main screen clears it when another
 * user logs in.
 */
public class PayCardHelper {
    private static PayCardHelper instance;
    private String cardType = "";

    public static synchronized PayCardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PayCardHelper();
        }
        return instance;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
