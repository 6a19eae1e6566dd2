/*
 * Confirm handler for a permission dialog. On OK it passes the request code, the consumer and the
 * dialog to the strategy's onIndexDialogConfirmed, and cancel goes to the shared default, which
 * does nothing.
 */
package app.permission.dialog.click;

import android.app.Dialog;

import app.permission.dialog.DialogClickDefaults;

import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionCornerDialog;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;

public final class PermissionIndexClick implements PermissionCornerDialog.DialogClick {

    public final PermissionStrategy strategy;
    /**
     * Fixed at construction and passed unchanged on OK, so one instance serves a single request
     * code.
     */
    public final int requestCode;
    public final Consumer consumer;

    public PermissionIndexClick(PermissionStrategy strategy, int requestCode, Consumer consumer) {
        this.strategy = strategy;
        this.requestCode = requestCode;
        this.consumer = consumer;
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public final void clickOk(Dialog dialog) {
        strategy.onIndexDialogConfirmed(this.requestCode, this.consumer, dialog);
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public void onCancel() {
        DialogClickDefaults.onCancel(this);
    }
}
