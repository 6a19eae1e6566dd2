/*
 * WebView download handler that does not download anything itself: it hands the URL to whichever
 * installed app can view it. On API 23 and later it first requests permissions through
 * PermissionStrategy, passing a privacy message string, and opens the URL from the callback
 * whether or not all permissions were granted. On older versions it opens the URL straight away.
 */
package com.fenvolin.common.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;

import com.fenvolin.common.R;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;

import java.util.List;

public class WebDownloadListener implements DownloadListener {
    /**
     * Held for the listener's lifetime and used both to start the viewing activity and as the
     * context for the permission request.
     */
    private Activity activity;

    public WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * 作用:跳转连接
     */
    private void doJump(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No installed app can open this address; the download is ignored.
        }
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Runtime permission requests exist only from API 23; older versions grant permissions at
        // install time, so the URL is opened directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionStrategy.with(activity).request(activity.getString(R.string.privacy_storage_file_download), 2,
                    new Consumer() {
                        @Override
                        public void accept(List<String> permissions, boolean isAllGranted) {
                            // Lets the base Consumer handle the result before the URL is opened.
                            super.accept(permissions, isAllGranted);
                            doJump(url);
                        }
                    });
        } else {
            doJump(url);
        }
    }
}
