/*
 * Hex conversions for fixed-width fields. toHexString followed by padLeft widens a number to a set
 * length, and hexToDecimal reads it back.
 */
package com.zt.publicmodule.core.util.convert;

public final class HexUtil {
    private HexUtil() {
    }

    /** A non-negative number in upper-case hex, e.g. 2000 gives "7D0". */
    public static String toHexString(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    /** The string with zeros put before it up to the length, e.g. ("7D0", 8) gives "000007D0". */
    public static String padLeft(String s, int length) {
        // Never truncates: a string already at or over the length comes back unchanged, e.g.
        // ("12345", 4) gives "12345".
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < length) sb.insert(0, '0');
        return sb.toString();
    }

    /** The value of a hex string, e.g. "07D0" gives 2000. */
    public static long hexToDecimal(String hex) {
        return Long.parseLong(hex, 16);
    }
}
