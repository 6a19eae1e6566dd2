/*
 * Plain static fields shared by screens within one process. Whichever screen set them last decides
 * what the next reader sees, and nothing saves them.
 */
package com.zt.paymodule.constant;

/**
 * What the pay screens hand on to the pay result screens: whether the payment under way buys a
 * coupon or recharges the balance, the amount and the coupon's image.
 */
public class PayConstants {
    /** The client type handed to pages: 1 is Android. */
    public static final String CLIENT_TYPE = "1";
    public static final int RECHARGE_REQUEST_CODE = 1002;
    public static boolean isPurchase;
    public static String rechargeAmount;
    public static String couponImageUrl;
    public static String purchaseIconUrl;
}
