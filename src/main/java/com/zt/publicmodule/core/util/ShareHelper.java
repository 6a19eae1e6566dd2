/*
 * Shares an image or text through the system chooser. An image share can arrive before its file
 * exists. In that case share parks the bean, and setImageFile resumes it later on the UI thread,
 * or reports failure if the file is null. Both public methods are synchronized because they pass
 * imageFile and waitingForImage between threads.
 */
package com.zt.publicmodule.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.zt.publicmodule.core.model.ShareBean;

import java.io.File;

/**
 * Hands a page's share to the system share sheet: the image once its file is written, else the
 * title, text and link. The listener hears whether the sheet opened.
 */
public class ShareHelper {
    private final Activity activity;
    private final ShareService.ShareActionListener listener;
    /**
     * Set by setImageFile and cleared after one image share, so each file serves a single share
     * and the next image share waits for a new file.
     */
    private File imageFile;
    private ShareBean waitingForImage;

    public ShareHelper(Activity activity, ShareService.ShareActionListener listener, String bizType) {
        this.activity = activity;
        this.listener = listener;
    }

    public synchronized void setImageFile(final File file) {
        imageFile = file;
        if (waitingForImage != null) {
            // Taken and cleared under the lock, so a parked share resumes at most once.
            final ShareBean bean = waitingForImage;
            waitingForImage = null;
            activity.runOnUiThread(() -> {
                if (file != null) {
                    share(bean);
                } else {
                    listener.onException(0, new ShareException("图片保存失败"));
                }
            });
        }
    }

    public synchronized void share(ShareBean bean) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            if (bean.isImage()) {
                if (imageFile == null) {
                    waitingForImage = bean;
                    return;
                }
                // Copies the file into the shared image store and shares the URI that comes back
                // rather than the file path.
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        imageFile.getAbsolutePath(), imageFile.getName(), bean.getTitle());
                imageFile = null;
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
                // With no content the text is just the link; otherwise it is the content, a space
                // and the link.
                intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(bean.getContent())
                        ? bean.getShareUrl() : bean.getContent() + " " + bean.getShareUrl());
            }
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            listener.onComplete(0);
        } catch (Exception e) {
            listener.onException(0, new ShareException(e.getMessage()));
        }
    }
}
