/*
 * String constants only. The card types name the pages, the two keys name configuration entries,
 * and the coupon kinds are the codes the coupon data uses.
 */
package com.zt.paymodule.net;

/**
 * The card pages' types, the configuration keys the cards read, and the coupon kinds.
 */
public class CardTypes {
    public static final String TYPE_ALI_CARD = "aliCard";
    public static final String TYPE_SELF_CARD = "selfCard";
    public static final String TYPE_GOLD_CARD = "goldCard";

    /** Configuration keys: the coupon code's content and the self card's signing key. */
    public static final String QR_CODE_KEY = "qrCodeKey";
    /**
     * Like QR_CODE_KEY, this is the name of an entry to look up, not the key itself.
     */
    public static final String PRIVATE_KEY = "privateKey";

    /** The card issuer's public key the ride-code SDK checks the issuer's signature with (as the program's ride code gives it). */
    public static final String ISSUER_PUBLIC_KEY = "90C38F9C6FCED00036F1A9CA26EDE27AA08B77C086270281B3A3B54769201154CC2A96837BCD3688C8CE00795E8510A35480A794F41459A5FE2A6993F0BA4D6A";

    /** A coupon takes a share off the fare (discount) or a sum off it (value). */
    public static final String COUPON_KIND_DISCOUNT = "1";
    public static final String COUPON_KIND_VALUE = "2";
}
