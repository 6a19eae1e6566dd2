/*
 * Turns the device maker into a system name: the maker is upper-cased, three maker groups map to
 * fixed names, and any other maker comes back unchanged.
 */
package com.fenvolin.common.utils;

import android.os.Build;

import java.util.Locale;

/** Names the phone maker's system (ROM), which decides the push channel. */
public class RomUtil {
    public static String getName() {
        // Null becomes empty because a switch on a null string throws.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        switch (maker) {
            case "XIAOMI":
                return "MIUI";
            case "MEIZU":
                return "FLYME";
            case "HUAWEI":
            case "HONOR":
                return "EMUI";
            default:
                return maker;
        }
    }
}
