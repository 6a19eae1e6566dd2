/*
 * Writes a static flag that the pay module reads later, so call this before the payment starts.
 */
package com.zt.publicmodule.core.util;

import com.zt.paymodule.constant.PayConstants;

/**
 * Marks the payment about to start as a balance recharge, so its result screens show a recharge.
 */
public class PayUtil {
    public static void beforePay() {
        PayConstants.isPurchase = false;
    }
}
