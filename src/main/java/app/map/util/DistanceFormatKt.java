/*
 * Turns a distance in meters into a short label: up to 999 meters it truncates to whole meters
 * with an m suffix, and above 999 it passes meters divided by 1000, with 1, to decimalFormat and
 * appends km.
 */
package app.map.util;

import com.fenvolin.common.extension.FormatExtensionKt;

public final class DistanceFormatKt {

    public static final String formatDistance(float meters) {
        // Zero returns early; negative values are below 100, so they also print as truncated
        // meters.
        if(meters == 0F){
            return "0m";
        }
        else if (meters < 100) {
            // The cast truncates rather than rounds, so 99.9 gives 99m.
            return (int) meters + "m";
        } else if (meters >= 100F && meters <= 999) {
            return (int) meters + "m";
        }else if (meters >= 1000F && meters <= 9999) {
            // For 2345 meters, 2.345 goes to decimalFormat with 1 and km is appended.
            return FormatExtensionKt.decimalFormat(Float.valueOf(meters / 1000), Integer.valueOf(1)) + "km";
        } else if (meters >= 10000F && meters <= 99999) {
            return FormatExtensionKt.decimalFormat(Float.valueOf(meters / 1000), Integer.valueOf(1)) + "km";
        } else {
            return FormatExtensionKt.decimalFormat(Float.valueOf(meters / 1000), Integer.valueOf(1)) + "km";
        }
    }

}
