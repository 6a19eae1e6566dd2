/*
 * Filters a permission list down to the entries the context does not currently hold, checking each
 * one through ContextCompat. CcPermissions uses the result to decide whether to ask at all.
 */
package com.fenvolin.common.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * The permissions of the list that are not granted, in order.
     */
    public static ArrayList<String> getFailPermissions(Context context, List<String> permissions) {
        ArrayList<String> fail = new ArrayList<>();
        for (String permission : permissions) {
            // A permission listed twice is checked and added twice.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                fail.add(permission);
            }
        }
        return fail;
    }
}
