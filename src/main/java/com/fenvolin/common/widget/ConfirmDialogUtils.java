/*
 * Static helpers that show a non-cancelable custom confirm dialog with one or two buttons, sized
 * to 72% of the screen width. Each method creates the dialog, shows it, fills the
 * dialog_custom_comfirm layout with the title, message and button labels, then wires the
 * listeners. Each returns the dialog already on screen, so the caller can dismiss it later.
 */
package com.fenvolin.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.common.R;

public class ConfirmDialogUtils {

    /**
     * The confirm button only forwards to listener and does not dismiss the dialog. Because the
     * dialog cannot be cancelled, the caller must dismiss the returned dialog, and listener must
     * not be null.
     */
    public static AlertDialog showDialogSingleBtn(Activity ctx, String btnString, String title, String msg,
                                                  final View.OnClickListener listener) {
        final AlertDialog successDialog = new AlertDialog.Builder(ctx,
                R.style.NoBackGroundDialog).create();
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        successDialog.show();
        Window window = successDialog.getWindow();
        window.setContentView(R.layout.dialog_custom_comfirm);
        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        TextView tvCon = (TextView) window.findViewById(R.id.content);
        Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) window.findViewById(R.id.cancelBtn);
        // The divider between the buttons is hidden too, so the confirm button stands alone.
        btnCancel.setVisibility(View.GONE);
        window.findViewById(R.id.v_line).setVisibility(View.GONE);
        tvTitle.setText(title);
        tvCon.setText(msg);
        btnConfirm.setText(btnString);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        Display display = ctx.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = successDialog.getWindow().getAttributes();
        // getWidth() is in pixels and the cast truncates: a 1080 px wide display gives 777.
        params.width = (int) (display.getWidth() * 0.72); //宽度为屏幕的百分之72
        successDialog.getWindow().setAttributes(params);
        // Back presses and outside taps do nothing, so only the buttons can act on the dialog.
        successDialog.setCancelable(false);
        return successDialog;
    }

    /**
     * Cancel always dismisses the dialog. Confirm calls listener without dismissing and without a
     * null check, so listener must be set.
     */
    public static AlertDialog showDialogTwoBtn(Activity ctx, String btnString, String btnCancelString, String title, String msg,
                                               final View.OnClickListener listener) {
        final AlertDialog successDialog = new AlertDialog.Builder(ctx,
                R.style.NoBackGroundDialog).create();
        successDialog.show();
        Window window = successDialog.getWindow();
        window.setContentView(R.layout.dialog_custom_comfirm);
        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        TextView tvCon = (TextView) window.findViewById(R.id.content);
        Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) window.findViewById(R.id.cancelBtn);
        tvTitle.setText(title);
        tvCon.setText(msg);
        btnConfirm.setText(btnString);
        btnCancel.setText(btnCancelString);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });

        Display display = ctx.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = successDialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.72); //宽度为屏幕的百分之72
        successDialog.getWindow().setAttributes(params);
        successDialog.setCancelable(false);
        return successDialog;
    }

    /**
     * Both listeners are optional here. Confirm only calls listener when it is set, and cancel
     * dismisses first and then calls cancelBtnListener when it is set.
     */
    public static AlertDialog showDialogTwoBtn(Activity ctx, String btnString, String btnCancelString, String title, String msg,
                                               final View.OnClickListener listener, final View.OnClickListener cancelBtnListener) {
        final AlertDialog successDialog = new AlertDialog.Builder(ctx,
                R.style.NoBackGroundDialog).create();
        successDialog.show();
        Window window = successDialog.getWindow();
        window.setContentView(R.layout.dialog_custom_comfirm);
        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        TextView tvCon = (TextView) window.findViewById(R.id.content);
        Button btnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) window.findViewById(R.id.cancelBtn);
        tvTitle.setText(title);
        tvCon.setText(msg);
        btnConfirm.setText(btnString);
        btnCancel.setText(btnCancelString);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                if (cancelBtnListener != null)
                    cancelBtnListener.onClick(v);
            }
        });

        Display display = ctx.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = successDialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.72); //宽度为屏幕的百分之72
        successDialog.getWindow().setAttributes(params);
        successDialog.setCancelable(false);
        return successDialog;
    }
}
