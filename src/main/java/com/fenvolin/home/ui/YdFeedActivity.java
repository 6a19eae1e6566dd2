/*
 * Shows a feed that FullNewsDelegate fills into the fl_feed container, after READ_PHONE_STATE is
 * available. Before API 23 the feed loads at once. From API 23 on, the activity checks the
 * permission and requests it when missing; onRequestPermissionsResult loads the feed unless that
 * permission was denied. Images in the feed are loaded with Glide through FeedStatusCallback.
 * start() launches the screen with a title extra, which onCreate shows.
 */
package com.fenvolin.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.fenvolin.bus.homemodule.R;
import com.bumptech.glide.Glide;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.ToastUtils;
import com.yd.em.EmImageLoader;
import com.yd.em.FullNewsDelegate;

public class YdFeedActivity extends BaseActivity {
    /**
     * Matches the literal 101 in onRequestPermissionsResult.
     */
    private final int requestCode = 101;
    private FullNewsDelegate feedDelegate;

    /**
     * The title extra becomes the screen title in onCreate.
     */
    public static void start(final Activity context, String title) {
        Intent intent = new Intent(context, YdFeedActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * The null check makes the delegate initialize only once, even if loadFeed runs again.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void loadFeed() {
        final FrameLayout contain = findViewById(R.id.fl_feed);
        if (feedDelegate == null) {
            feedDelegate = new FullNewsDelegate();
            feedDelegate.init(this, contain, "5", "YOUR_FEED_APP_ID", new FeedStatusCallback());
        }
    }

    private void requestFeedPermission() {
        // Before API 23 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadFeed();
            return;
        }
        if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            loadFeed();
        } else {
            this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
        }
    }

    protected boolean useDefaultStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yd_feed);
        setTitle(getIntent().getStringExtra("title"));
        requestFeedPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                boolean result = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        switch (permissions[i]) {
                            case Manifest.permission.READ_PHONE_STATE:
                                ToastUtils.show("用户拒绝了获取设备信息权限");
                                result = false;
                                break;


                        }
                    }
                }
                if (result) {
                    loadFeed();
                }
                break;
            default:
        }
    }

    /**
     * Loads each image URL the feed asks for into its ImageView with Glide.
     */
    class FeedStatusCallback implements EmImageLoader {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
