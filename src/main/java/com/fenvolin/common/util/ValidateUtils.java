/*
 * True for any non-null string of length one or more, including " ".
 */
package com.fenvolin.common.util;

public class ValidateUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
