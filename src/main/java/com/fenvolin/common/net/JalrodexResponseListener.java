/*
 * Turns each Retrofit result into a single call of onSuccess or onError, after first calling the
 * responseFinish hook. When the body carries code 60001 or 60003, the listener clears the stored
 * login data, may show a re-login prompt and broadcasts a logout event over EventBus. A static
 * flag shared by all listeners keeps at most one prompt on screen. That flag is cleared when the
 * prompt is cancelled, dismissed or confirmed.
 */
package com.fenvolin.common.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.fenvolin.common.R;
import com.fenvolin.common.application.AppManager;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.util.LogUtil;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.WbusPreferences;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that unwraps JalrodexResponseBody, sends the session-expiry codes to the logout
 * flow, and routes other failures to onError.
 */
public abstract class JalrodexResponseListener<T> implements Callback<JalrodexResponseBody<T>> {

    private static String LOGIN_INVALID = "60001";          //非法的token,请求token过期时
    private static String LOGIN_OTHER_DEVICE = "60003";     //异地登录

    /**
     * Static, so every listener instance shares it. While it is true, handleLoginError returns at
     * once and also skips the session clearing.
     */
    private static boolean isLoginDialogShow = false;       //同一时间只显示一个重新登录提示框

    /**
     * Closes every activity except the main one, then wipes the tokens, user info, login account,
     * login state and user id. Only 60003 shows a dialog; for 60001 the data is cleared without
     * any prompt. Any exception, such as a null current activity, is caught and printed.
     */
    private void handleLoginError(final String code) {
        if (isLoginDialogShow) return;
        try {
            AppManager.getAppManager().finishAllActivityExcludeMain();
            final Activity context = AppManager.getAppManager().currentActivity();
            WbusPreferences.getInstance().setAuthToken("");
            WbusPreferences.getInstance().setRefreshToken("");
            WbusPreferences.getInstance().clearUserBaseInfo();
            WbusPreferences.getInstance().clearLoginAccount();
            WbusPreferences.getInstance().setLoginState(false);
            WbusPreferences.getInstance().setUSERID("");
            String message = context.getString(R.string.login_invalid);
            if (LOGIN_INVALID.equals(code)) {
                message = context.getString(R.string.login_invalid);
            } else if (LOGIN_OTHER_DEVICE.equals(code)) {
                message = context.getString(R.string.login_other_device);
                // Confirm opens the login screen through SchemeUtils, and Cancel only dismisses.
                // The dismiss listener resets the flag on every path.
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                isLoginDialogShow = false;
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isLoginDialogShow = false;
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SchemeUtils.startLogin(context);
                                dialog.dismiss();
                                isLoginDialogShow = false;
                            }
                        }).create().show();
                // Set right after show(), so the guard holds from the moment the dialog is
                // visible.
                isLoginDialogShow = true;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook, called first in both onFailure and onResponse, so subclasses can hide progress
     * before the result is handled.
     */
    public void responseFinish() {

    }

    @Override
    public void onFailure(Call<JalrodexResponseBody<T>> call, final Throwable t) {
        responseFinish();
        // The throwable's message may be null and is passed through as is.
        onError(t, t.getMessage());
    }

    @Override
    public void onResponse(Call<JalrodexResponseBody<T>> call, final Response<JalrodexResponseBody<T>> response) {
        responseFinish();
        LogUtil.d("doHttpRequestAndResponse onResponse response.code()) = " + response.code());
        LogUtil.d("doHttpRequestAndResponse onResponse response.isSuccessful()) = " + response.isSuccessful());
        if (response.body() != null) {
            LogUtil.d("doHttpRequestAndResponse onResponse response.body().isSuccess() = " + response.body().isSuccess());
            LogUtil.d("doHttpRequestAndResponse onResponse response.body().getMsg() = " + new Gson().toJson(response.body().getMsg()));
        }

        // The branches are checked in this order: success, session-expiry codes, any other body,
        // error body, then the fallback. For example, HTTP 200 with msg code "20000" calls
        // onSuccess with data, which may itself be null.
        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
            onSuccess(response.body().getData());
        } else if (response.body() != null && response.body().getMsg() != null && (LOGIN_INVALID.equals(response.body().getMsg().getCode())
                || LOGIN_OTHER_DEVICE.equals(response.body().getMsg().getCode()))) {
            // The prompt is skipped when the welcome screen is in front, but the logout event
            // below is posted either way.
            try {
                if (!TextUtils.equals(AppManager.getAppManager().currentActivity().getClass().getName(), PublicApplication.getWelcomeActivityName())) {
                    handleLoginError(response.body().getMsg().getCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This branch calls neither onSuccess nor onError.
            EventBus.getDefault().post(new ClientEvent("user_log_out", Boolean.TRUE));
        } else if (response.body() != null) {
            // A body without msg falls back to the load_fail string and a null code.
            String message = response.body().getMsg() != null ? response.body().getMsg().getMessage()
                    : PublicApplication.getApplication().getString(R.string.load_fail);
            String code = response.body().getMsg() != null ? response.body().getMsg().getCode() : null;
            // The three-argument form lets subclasses see the server code.
            onError(new Exception(message), message, code);
        } else if (response.errorBody() != null) {
            try {
                // Uses the raw error body text as the message. string() consumes the stream, so
                // the body can be read only once. If reading fails, the exception is printed and
                // no callback runs.
                String message = response.errorBody().string();
                onError(new Exception(message), message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when both body and errorBody are absent.
            String message = PublicApplication.getApplication().getString(R.string.load_fail);
            onError(new Exception(message), message);
        }
    }


    public abstract void onSuccess(T response);

    public abstract void onError(Throwable t, String msg);

    /**
     * By default the code is dropped and the call is forwarded to the two-argument onError.
     * Override this to react to specific codes.
     */
    public void onError(Throwable t, String msg, String code) {
        onError(t, msg);
    }


}
