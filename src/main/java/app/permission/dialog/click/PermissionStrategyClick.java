/*
 * Confirm handler that needs no strategy instance. On OK it calls the static
 * PermissionStrategy.onDialogConfirmed with the consumer and the dialog, and cancel goes to the
 * shared default, which does nothing.
 */
package app.permission.dialog.click;

import android.app.Dialog;

import app.permission.dialog.DialogClickDefaults;

import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionCornerDialog;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;

public final class PermissionStrategyClick implements PermissionCornerDialog.DialogClick {

    public final Consumer consumer;

    public PermissionStrategyClick(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public final void clickOk(Dialog dialog) {
        PermissionStrategy.onDialogConfirmed(this.consumer, dialog);
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public void onCancel() {
        DialogClickDefaults.onCancel(this);
    }
}
