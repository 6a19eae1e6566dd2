/*
 * Static helpers that build the NFC screens' confirm-style prompts. Every public method funnels
 * into show, and they differ only in whether a second button appears and which listeners run. show
 * inflates the layout, fills it, wires the buttons through close, shows the dialog and then
 * returns it. A caller that keeps the returned dialog can dismiss it early, but it does not need
 * to, because each button already closes it.
 */
package com.custviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.fenvolin.nfc.databinding.DialogCustomComfirmBinding;

/**
 * The NFC screens' prompts (layout dialog_custom_comfirm): a title, a message and one or two
 * buttons. A button closes the dialog, then runs its listener; the dialog is shown before it is
 * returned and cannot be cancelled otherwise.
 */
public final class DialogUtil {
    /**
     * Not meant to be instantiated; all members are static.
     */
    private DialogUtil() {
    }

    /**
     * One confirm button and no cancel button; the listener runs after the dialog closes and may
     * be null.
     */
    public static AlertDialog showSingleButtonDialog(Activity activity, String button, String title, String msg, View.OnClickListener listener) {
        return show(activity, button, null, title, msg, listener, null);
    }

    /**
     * Builds exactly the same dialog as showSingleButtonDialog.
     */
    public static AlertDialog showTipDialog(Activity activity, String button, String title, String msg, View.OnClickListener listener) {
        return show(activity, button, null, title, msg, listener, null);
    }

    /**
     * Also the same single-button dialog. The overload below adds a negative button.
     */
    public static AlertDialog showConfirmDialog(Activity activity, String button, String title, String msg, View.OnClickListener listener) {
        return show(activity, button, null, title, msg, listener, null);
    }

    /** The negative button only closes the dialog. */
    public static AlertDialog showConfirmDialog(Activity activity, String positive, String negative, String title, String msg, View.OnClickListener listener) {
        // A null listener for the negative side means close just dismisses the dialog.
        return show(activity, positive, negative, title, msg, listener, null);
    }

    /**
     * Identical in effect to the two-button showConfirmDialog.
     */
    public static AlertDialog showTwoButtonDialog(Activity activity, String positive, String negative, String title, String msg, View.OnClickListener listener) {
        return show(activity, positive, negative, title, msg, listener, null);
    }

    /**
     * The only variant where the negative button runs its own listener after closing.
     */
    public static AlertDialog showChoiceDialog(Activity activity, String positive, String negative, String title, String msg,
                                               View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        return show(activity, positive, negative, title, msg, positiveListener, negativeListener);
    }

    private static AlertDialog show(Activity activity, String positive, String negative, String title, String msg,
                                    View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        // The binding comes from the activity's own inflater, so the view takes the activity's
        // theme.
        DialogCustomComfirmBinding binding = DialogCustomComfirmBinding.inflate(activity.getLayoutInflater());
        // The dialog is created before the buttons are wired, because their click lambdas capture
        // it in order to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        binding.title.setText(title);
        binding.content.setText(msg);
        binding.btnConfirm.setText(positive);
        binding.btnConfirm.setOnClickListener(v -> close(dialog, positiveListener, v));
        // A null negative label marks single-button mode: the cancel button and its divider are
        // hidden so the confirm button stands alone.
        if (negative == null) {
            binding.cancelBtn.setVisibility(View.GONE);
            binding.vLine.setVisibility(View.GONE);
        } else {
            binding.cancelBtn.setText(negative);
            binding.cancelBtn.setOnClickListener(v -> close(dialog, negativeListener, v));
        }
        // The dialog is already on screen when the caller receives it.
        dialog.show();
        return dialog;
    }

    /**
     * Dismissal comes first, so a listener that opens another dialog or finishes the activity does
     * so with this prompt already closed; a null listener only closes.
     */
    private static void close(AlertDialog dialog, View.OnClickListener listener, View v) {
        dialog.dismiss();
        if (listener != null) listener.onClick(v);
    }
}
