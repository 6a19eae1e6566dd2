/*
 * Base callback for requests that do not go through Retrofit. It shows a waiting dialog when
 * created. On a result it dismisses the dialog and calls onSuccess. On an error it shows an alert
 * chosen by the NetResponseError code and then calls onFailure. Before any dialog call it checks
 * the quiet flag, that the weakly held context is an Activity, and that the Activity is not
 * finishing. In quiet mode no dialogs appear, but the callbacks still run.
 */
package com.fenvolin.common.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolin.common.widget.DialogWaiting;
import com.zt.publicmodule.core.widget.NoticeDialog;

import java.lang.ref.WeakReference;

public abstract class NetResponseListener<T> {

    /**
     * Held weakly so a pending request does not keep the screen alive. get() may return null,
     * which fails the Activity checks and suppresses dialogs.
     */
    protected WeakReference<Context> mContext;

    private DialogWaiting waiting;

    protected boolean postQuiltly = false;

    public NetResponseListener(Context context) {
        this(context, false);
    }


    public NetResponseListener(Context context, boolean quietly) {
        this.mContext = new WeakReference<>(context);
        this.postQuiltly = quietly;
        // The instanceof check must come first, because isFinishing() casts to Activity.
        if (!postQuiltly && context instanceof Activity && !isFinishing())
            waiting = DialogWaiting.show(context);
    }

    /**
     * Null gives false, and only NET_DISABLE counts as a network problem.
     */
    protected static boolean isNetworkProblem(NetResponseError exception) {
        return exception != null && exception.getErrorCode() == NetResponseError.NET_DISABLE;
    }

    protected abstract void onSuccess(T result);

    /**
     * Casts without checking, so callers must first confirm that the context is a live Activity.
     */
    private boolean isFinishing() {
        return ((Activity) getContext()).isFinishing();
    }

    protected void alertJsonException() {
        Context context = getContext();
        if (!postQuiltly && context instanceof Activity && !isFinishing())
            NoticeDialog.show(context, NetError.JSON_ERROR);
    }


    protected void alertJsonException(DialogInterface.OnClickListener listener) {
        Context context = getContext();
        if (!postQuiltly && context instanceof Activity && !isFinishing())
            NoticeDialog.alert(context, NetError.JSON_ERROR, listener);
    }

    protected Context getContext() {
        return mContext.get();
    }

    public void cancel() {

    }

    /**
     * The dialog is dismissed before onSuccess, so subclasses can open their own dialogs.
     */
    public void onResponse(T result) {
        dismissDialog();
        onSuccess(result);
    }


    protected void dismissDialog() {
        // Repeated calls, as made by onErrorResponse and then onFailure, only dismiss the same
        // dialog again.
        Dialog waiting = this.waiting;
        if (waiting != null)
            waiting.dismiss();
    }

    public void onErrorResponse(NetResponseError exception) {
        dismissDialog();
        if (!postQuiltly) {
            // For example, TIME_OUT (11) shows NET_TIMEOUT, while OTHER_ERROR (-1) or any other
            // unlisted code falls through to NET_ERROR.
            switch (exception.getErrorCode()) {
                case NetResponseError.TIME_OUT:
                    showAlertDialog(NetError.NET_TIMEOUT);
                    break;
                case NetResponseError.NET_DISABLE:
                    showAlertDialog(NetError.NET_DISABLED);
                    break;
                case NetResponseError.PARSE_ERROR:
                    showAlertDialog(NetError.JSON_ERROR);
                    break;
                default:
                    showAlertDialog(NetError.NET_ERROR);
                    break;
            }
        }
        // onFailure runs even in quiet mode, with a null message.
        onFailure(exception, null);
    }

    /**
     * Uses the same mapping as the one-argument form, but passes m on to onFailure.
     */
    public void onErrorResponse(NetResponseError exception, String m) {
        dismissDialog();
        if (!postQuiltly) {
            switch (exception.getErrorCode()) {
                case NetResponseError.TIME_OUT:
                    showAlertDialog(NetError.NET_TIMEOUT);
                    break;
                case NetResponseError.NET_DISABLE:
                    showAlertDialog(NetError.NET_DISABLED);
                    break;
                case NetResponseError.PARSE_ERROR:
                    showAlertDialog(NetError.JSON_ERROR);
                    break;
                default:
                    showAlertDialog(NetError.NET_ERROR);
                    break;
            }
        }
        onFailure(exception, m);
    }

    protected void showAlertDialog(String message, DialogInterface.OnClickListener
            listener) {
        if (!postQuiltly && getContext() instanceof Activity && !isFinishing())
            NoticeDialog.alert(getContext(), message, listener);
    }

    /**
     * Like the two-argument form, this one checks for an Activity before calling isFinishing.
     */
    protected void showAlertDialog(String message) {
        if (!postQuiltly && getContext() instanceof Activity && !isFinishing())
            NoticeDialog.alert(getContext(), message);
    }

    /**
     * 提供不同的结束处理
     */
    protected void onFailure(NetResponseError exception, String message) {
        // By default this only dismisses the dialog. Subclasses override it for their own cleanup.
        dismissDialog();
    }
}
