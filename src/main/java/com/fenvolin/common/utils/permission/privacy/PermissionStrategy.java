/*
 * Asks the user for one of a fixed set of runtime permissions, showing an explanatory corner
 * dialog before the system request. The constructor fills a static table that maps PrivacyLevel
 * codes to a triple of dialog title, description string and manifest permission, read through the
 * activity's resources. Each request method first asks PermissionUtils which of the needed
 * permissions are still missing; if none are, the callback gets (null, true) at once. Otherwise a
 * dialog is shown and its confirm click runs the next step: a CcPermissions request in request and
 * requestulti, but only a (null, true) callback in requestOnlyDialog.
 */
package com.fenvolin.common.utils.permission.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.fenvolin.common.R;
import com.fenvolin.common.utils.permission.CcPermissions;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionCornerDialog;
import com.fenvolin.common.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionStrategy {

    /**
     * Static, so every new instance rebuilds it, and all instances then share the resource strings
     * of the most recently constructed activity.
     */
    private static HashMap<Integer, String[]> permissionTitle;

    private final int INDEX_TITLE = 0;
    private final int INDEX_CONTENT = 1;
    private final int INDEX_REQUESTMODE = 2;

    private Activity mFragmentActivity;

    private Activity getActivity() {
        return mFragmentActivity;
    }

    public PermissionStrategy(Activity activity) {
        mFragmentActivity = activity;
        init();
    }

    private String getContent(int resId) {
        return getActivity().getResources().getString(resId);
    }

    /**
     * Entries are {title, description, permission}; the permission at index 2 is what gets checked
     * and requested. READ_PHONE_STATE has no entry, so request with that type throws.
     */
    private void init() {
        permissionTitle = new HashMap<>();
        permissionTitle.put(PrivacyLevel.WRITE_EXTERNAL_STORAGE, new String[]{"存储", getContent(R.string.privacy_storage), Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionTitle.put(PrivacyLevel.CAMERA, new String[]{"拍照", getContent(R.string.privacy_camera), Manifest.permission.CAMERA});
        permissionTitle.put(PrivacyLevel.ACCESS_FINE_LOCATION, new String[]{"定位", getContent(R.string.privacy_location), Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static PermissionStrategy with(Activity activity) {
        return new PermissionStrategy(activity);
    }

    /**
     * Throws IllegalArgumentException for a type with no table entry, before any permission check
     * or dialog.
     */
    public void request(String content, int type, Consumer callback) {
        if (!permissionTitle.containsKey(type))
            throw new IllegalArgumentException("没有约定的类型，请添加！！！");

        /* 是否已有权限？ */
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permissionTitle.get(type)[2]);
        // A null result and an empty result both mean the permission is already granted.
        ArrayList<String> fail = PermissionUtils.getFailPermissions(getActivity(), permissions);

        if (fail == null || fail.size() == 0) {
            /* 没有失败的权限->有所需权限*/
            if (callback != null)
                callback.accept(null, true);
        } else {
            // The dialog shows the caller's content, not the table description; confirming it
            // requests the permission through operation.
            popUpModel(content, type, callback);
        }
    }

    /**
     * Same check as request, but confirming the dialog only reports (null, true) and never asks
     * the system for the permission.
     */
    public void requestOnlyDialog(String content, int type, Consumer callback) {
        if (!permissionTitle.containsKey(type))
            throw new IllegalArgumentException("没有约定的类型，请添加！！！");

        String permission = permissionTitle.get(type)[2];
        /* 是否已有权限？ */
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);
        ArrayList<String> fail = PermissionUtils.getFailPermissions(getActivity(), permissions);

        if (fail == null || fail.size() == 0) {
            /* 没有失败的权限->有所需权限*/
            if (callback != null)
                callback.accept(null, true);
        } else {
            PermissionCornerDialog cornerDialog = new PermissionCornerDialog(getActivity()).setTitle(permissionTitle.get(type)[0]).setContent(content);
            cornerDialog.setDialogClick(dialog -> PermissionStrategy.onDialogConfirmed(callback, dialog)).show();
        }
    }

    /**
     * Builds one title by joining the table titles with 、 and checks all permissions together; for
     * CAMERA then ACCESS_FINE_LOCATION the title is 拍照、定位.
     */
    public void requestulti(String content, Consumer callback, int... type) {
        ArrayList<String> permissions = new ArrayList<>();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < type.length; i++) {
            permissions.add(permissionTitle.get(type[i])[2]);
            titles.append(permissionTitle.get(type[i])[0]);
            // The separator goes only between entries: with three types it is appended after the
            // first and second titles, never after the last.
            if (type.length > 1 && i < type.length - 1)
                titles.append("、");
        }
        String title = titles.toString();
        /* 是否已有权限？ */
        ArrayList<String> fail = PermissionUtils.getFailPermissions(getActivity(), permissions);

        if (fail == null || fail.size() == 0) {
            /* 没有失败的权限->有所需权限*/
            if (callback != null)
                callback.accept(null, true);
        } else {
            PermissionCornerDialog cornerDialog = new PermissionCornerDialog(getActivity()).setTitle(title).setContent(content);
            // Confirming requests every listed permission in one CcPermissions call, including any
            // that were already granted.
            cornerDialog.setDialogClick(dialog -> onRequestAllClick(permissions, callback, dialog)).show();
        }
    }

    public void onIndexDialogConfirmed(int type, Consumer callback, Dialog dialog) {
        onPopUpClick(type, callback, dialog);
    }

    public void onListDialogConfirmed(ArrayList<String> permissions, Consumer callback, Dialog dialog) {
        onRequestAllClick(permissions, callback, dialog);
    }

    /**
     * Static because it ignores the dialog and only reports success to a non-null callback.
     */
    public static void onDialogConfirmed(Consumer callback, Dialog dialog) {
        if (callback != null)
            callback.accept(null, true);
    }

    private void onPopUpClick(int type, Consumer callback, Dialog dialog) {
        operation(type, callback);
    }

    private void onRequestAllClick(ArrayList<String> permissions, Consumer callback, Dialog dialog) {
        CcPermissions.with(getActivity()).permission(permissions.toArray(new String[0])).request(callback);
    }

    private void operation(int permissionType, Consumer callback) {
        CcPermissions.with(getActivity())
            .permission(permissionTitle.get(permissionType)[2])
            .request(callback);
    }

    private void popUpModel(String desc, int type, Consumer callback) {
        PermissionCornerDialog cornerDialog = new PermissionCornerDialog(getActivity()).setTitle(permissionTitle.get(type)[0]).setContent(desc);
        cornerDialog.setDialogClick(dialog -> onPopUpClick(type, callback, dialog)).show();
    }
}
