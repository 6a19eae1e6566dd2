/*
 * Confirm handler for a permission list dialog. On OK it passes the stored selected items, the
 * consumer and the dialog to the strategy's onListDialogConfirmed, and cancel goes to the shared
 * default, which does nothing.
 */
package app.permission.dialog.click;

import android.app.Dialog;

import app.permission.dialog.DialogClickDefaults;

import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.PermissionCornerDialog;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;

import java.util.ArrayList;

public final class PermissionConfirmClick implements PermissionCornerDialog.DialogClick {

    public final PermissionStrategy strategy;
    /**
     * A raw ArrayList is stored as the caller's reference, so changes the caller makes before OK
     * are what the strategy receives.
     */
    public final ArrayList selectedItems;
    public final Consumer consumer;

    public PermissionConfirmClick(PermissionStrategy strategy, ArrayList selectedItems, Consumer consumer) {
        this.strategy = strategy;
        this.selectedItems = selectedItems;
        this.consumer = consumer;
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public final void clickOk(Dialog dialog) {
        strategy.onListDialogConfirmed(this.selectedItems, this.consumer, dialog);
    }

    @Override // com.fenvolin.common.utils.permission.PermissionCornerDialog.DialogClick
    public void onCancel() {
        DialogClickDefaults.onCancel(this);
    }
}
