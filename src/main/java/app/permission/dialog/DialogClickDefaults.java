/*
 * Shared default cancel handler for the permission dialog click classes; it does nothing.
 */
package app.permission.dialog;

import com.fenvolin.common.utils.permission.PermissionCornerDialog;

public final class DialogClickDefaults {
    public static void onCancel(PermissionCornerDialog.DialogClick dialogClick) {
        //DialogClick 默认的取消处理：不做任何事
    }
}
