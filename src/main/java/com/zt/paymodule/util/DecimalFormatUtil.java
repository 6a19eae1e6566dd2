/*
 * Parses the text as a double and formats it with a new DecimalFormat for the pattern; text that
 * is not a number makes Double.parseDouble throw NumberFormatException.
 */
package com.zt.paymodule.util;

import java.text.DecimalFormat;

/**
 * A number given as text, in a DecimalFormat pattern ("#0.00": 2.5 → "2.50").
 */
public class DecimalFormatUtil {
    public static String format(String value, String pattern) {
        return new DecimalFormat(pattern).format(Double.parseDouble(value));
    }
}
