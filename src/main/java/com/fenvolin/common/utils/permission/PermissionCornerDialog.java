/*
 * Shows a two-button dialog that explains a permission. The chained setters only store the title
 * and content, and onCreate copies them into the views, so they must be set before the dialog is
 * first shown. Each button dismisses the dialog first and then calls the listener, if one is set.
 * The String setTitle here is an overload that only stores text for tv_title.
 */
package com.fenvolin.common.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvolin.common.R;

/**
 * Rounded dialog that explains why a permission is needed before the system is asked. "OK" hands
 * the dialog to the DialogClick; "cancel" closes it.
 */
public class PermissionCornerDialog extends Dialog {
    private String title;
    private String content;
    private DialogClick dialogClick;

    public PermissionCornerDialog(@NonNull Context context) {
        super(context, R.style.RoundCornerDialogStyle);
    }

    public PermissionCornerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionCornerDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionCornerDialog setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_title, tv_content, tv_positive and tv_negative; otherwise a
        // lookup returns null and the call on it throws.
        setContentView(R.layout.permission_dialogsingle_title_with_two_btns);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_positive).setOnClickListener(v -> {
            dismiss();
            // The listener receives this dialog after it has already been dismissed.
            if (dialogClick != null) dialogClick.clickOk(this);
        });
        findViewById(R.id.tv_negative).setOnClickListener(v -> {
            dismiss();
            if (dialogClick != null) dialogClick.onCancel();
        });
    }

    public interface DialogClick {
        void clickOk(Dialog dialog);

        /**
         * The default is empty, so a listener needs to implement only clickOk.
         */
        default void onCancel() {
        }
    }
}
