/*
 * The caller chains with and permission, then calls request, which finds the permissions not yet
 * granted. If every permission is already granted, the callback is called at once. Otherwise a
 * RequestFragment without a view is added to the activity. It asks only for the ungranted
 * permissions, and when the answer comes it removes itself. It then reports the earlier grants
 * together with the new ones.
 */
package com.fenvolin.common.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for runtime permissions and hands the result to a Consumer. The request runs
 * in a fragment without a view, which receives the system's answer.
 */
public final class CcPermissions {
    private static final int REQUEST_CODE = 0xCC;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private CcPermissions(Activity activity) {
        this.activity = activity;
    }

    public static CcPermissions with(Activity activity) {
        return new CcPermissions(activity);
    }

    public CcPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * When anything is ungranted, the activity must be a FragmentActivity, because the fragment is
     * added through its support fragment manager.
     */
    public void request(Consumer callback) {
        List<String> fail = PermissionUtils.getFailPermissions(activity, permissions);
        if (fail.isEmpty()) {
            // In this case the callback gets a copy of every requested permission and true, and no
            // fragment is created.
            if (callback != null) callback.accept(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = fail.toArray(new String[0]);
        // granted starts as the permissions already held, so the final list holds both old and new
        // grants.
        fragment.granted = new ArrayList<>(permissions);
        fragment.granted.removeAll(fail);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        List<String> granted;
        Consumer callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are plain and not saved in arguments. A fragment that the system
            // recreates therefore comes back with null permissions and removes itself without
            // asking.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean all = true;
            for (int i = 0; i < names.length; i++) {
                // Any denied permission sets all to false, and granted permissions are appended in
                // the order the system returns them.
                if (results[i] == PackageManager.PERMISSION_GRANTED) granted.add(names[i]);
                else all = false;
            }
            // The removal is committed before the callback runs, so it goes ahead even if the
            // callback throws.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) callback.accept(granted, all);
        }
    }
}
