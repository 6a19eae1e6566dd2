// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): text checks.
package com.jalrodex.TQR.couponlib.util;

public class TextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
