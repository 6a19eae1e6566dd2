// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the body digest (SHA-256, hex).
package com.jalrodex.TQR.couponlib.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtil {
    public static String digest(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
