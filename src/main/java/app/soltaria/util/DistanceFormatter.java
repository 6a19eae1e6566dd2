/*
 * Turns a distance value into text: empty for exactly zero, the truncated integer up to 999,
 * otherwise the value divided by 1000, passed to decimalFormat with 1.
 */
package app.soltaria.util;

import com.fenvolin.common.extension.FormatExtensionKt;

public final class DistanceFormatter {

    public static final String formatDistance(float distance) {
        String result = "";
        if (distance == 0) {
            result = "";
        } else {
            // Values between 999 and 1000 miss both integer branches and reach the last branch, so
            // 999.5 is divided by 1000; the cast truncates, so 57.9 gives "57".
            if (distance < 100) {
                result = (int) (distance) + "";
            } else if (distance >= 100 && distance <= 999) {
                result = (int) (distance) + "";
            } else if (distance >= 1000 && distance <= 9999) {
                // This branch and the two after it run the same code.
                result = FormatExtensionKt.decimalFormat(distance / 1000, 1) + "";
            } else if (distance >= 10000 && distance <= 99999) {
                result = FormatExtensionKt.decimalFormat(distance / 1000, 1) + "";
            } else {

                result = FormatExtensionKt.decimalFormat(distance / 1000, 1) + "";
            }
        }
        return result;
    }
}
