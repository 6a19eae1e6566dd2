/*
 * Takes the MD5 of the UTF-8 bytes and writes each of the 16 bytes as two lower-case hex digits,
 * always 32 characters in all. A missing algorithm becomes an unchecked exception.
 */
package com.zt.publicmodule.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The MAC of a bank pay request: the MD5 of its parameter string, lower-case hex.
 */
public class SignUtil {
    public static String sign(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
