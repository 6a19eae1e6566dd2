/*
 * One static flag shared by the whole process; reset clears it.
 */
package com.fenvolin.pay.util;

/**
 * The state of a payment under way; the main screen resets it when another user logs in.
 */
public class PayStateHelper {
    private static boolean paying;

    public static void reset() {
        paying = false;
    }
}
