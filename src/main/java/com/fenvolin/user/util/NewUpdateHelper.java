/*
 * checkUpdate reads the installed version code and sends it through UserApiClient. When the
 * asynchronous answer arrives, it shows either the update dialog or, for a manual check, a toast.
 * The Builder sets the two flags before the check. setDialogCheckListener may be called at any
 * time before the dialog closes, because the listener is read only at dismissal. The activity is
 * held for the helper's whole life and is needed for both the version lookup and the dialog.
 */
package com.fenvolin.user.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.fenvolin.common.model.CheckVersionResponse;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.ToastUtils;
import com.fenvolin.user.core.net.UserApiClient;

/**
 * Asks the server whether a newer version is out. A newer one is offered in a dialog whose button
 * opens its download address; a forced update cannot be put off. A manual check with the latest
 * tip on says so when nothing is newer.
 */
public class NewUpdateHelper {
    private final Activity activity;
    /**
     * Both flags default to false, so a helper built with no setters stays silent unless an update
     * is found.
     */
    private boolean manualCheck;
    private boolean showLatestTip;
    private DialogCheckListener dialogCheckListener;

    public interface DialogCheckListener {
        void onDismiss();
    }

    public static class Builder {
        private final NewUpdateHelper helper;

        public Builder(Activity activity) {
            helper = new NewUpdateHelper(activity);
        }

        public Builder setManualCheck(boolean manualCheck) {
            helper.manualCheck = manualCheck;
            return this;
        }

        public Builder setShowLatestTip(boolean showLatestTip) {
            helper.showLatestTip = showLatestTip;
            return this;
        }

        public NewUpdateHelper build() {
            return helper;
        }
    }

    private NewUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDialogCheckListener(DialogCheckListener dialogCheckListener) {
        this.dialogCheckListener = dialogCheckListener;
    }

    public void checkUpdate() {
        // Read once and captured, so the answer is compared against the same number that was sent.
        final int installed = installedVersion();
        UserApiClient.getInstance().checkVersion(installed, new JalrodexResponseListener<CheckVersionResponse>() {
            @Override
            public void onSuccess(CheckVersionResponse response) {
                // Needs a non-null version strictly above the installed one. With 42 installed, a
                // server answer of 43 shows the dialog, while 42 falls through to the tip. A null
                // response or null version also falls through.
                if (response != null && response.getVersion() != null && response.getVersion() > installed) {
                    showUpdateDialog(response);
                } else if (manualCheck && showLatestTip) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onError(Throwable error, String errorMessage) {
                // Automatic checks fail silently; only a manual check shows the error text.
                if (manualCheck) {
                    ToastUtils.show(errorMessage);
                }
            }
        });
    }

    private int installedVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With the version unknown it reads 0, so any positive server version offers the
            // update.
            return 0;
        }
    }

    private void showUpdateDialog(final CheckVersionResponse response) {
        // The answer may arrive after the activity has begun closing, so no dialog is shown on a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // A forced update cannot be closed by back or an outside touch, and it gets no later
        // button. Tapping the update button still closes the dialog, as AlertDialog buttons do.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(response.getMessage())
                .setCancelable(!response.asForceUpdate())
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl()))));
        if (!response.asForceUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        // Runs however the dialog closes, including after the update button, so the listener
        // cannot tell which choice was made.
        builder.setOnDismissListener(dialog -> {
            if (dialogCheckListener != null) {
                dialogCheckListener.onDismiss();
            }
        });
        builder.show();
    }
}
