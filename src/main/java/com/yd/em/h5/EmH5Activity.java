/*
 * Shows a URL in an embedded web view under a toolbar styled from launch extras. When a channel id
 * is given, it also requests an ad whose countdown and reward icon sit over the page. onCreate
 * reads the extras and wires the views, and requestAd stores adInfo and calls applyAdConfig, which
 * arms a scroll callback. The first scroll starts the countdown, and a Handler polling loop pauses
 * it after the ad's idle time until the next scroll resumes it. When the countdown finishes, the
 * reward id goes to fetchResult and the returned message is toasted; onDestroy reports the stay in
 * seconds and stops the loop.
 */
package com.yd.em.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.yd.em.EmH5BarStyle;
import com.yd.em.b.ImageLoader;
import com.yd.em.c.AdInfo;
import com.yd.em.d.AdManager;
import com.yd.em.d.AdCallback;
import com.yd.em.widget.EmCountDownView;
import com.yd.empty.R;

import java.io.ByteArrayInputStream;

public class EmH5Activity extends Activity {

    /**
     * Routes every web download to an external browsing app instead of handling it inside the web
     * view.
     */
    class BrowserDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            openInBrowser(url);
        }
    }

    /**
     * Fires an ACTION_VIEW intent limited to browsable handlers; the catch keeps a missing handler
     * from crashing the activity.
     */
    private void openInBrowser(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(str));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No installed app can open this address; the download is ignored.
        }
    }

    /**
     * Handler message ids: COUNT_DOWN pauses the countdown, and SCROLL_RUN is the once-per-second
     * idle check.
     */
    private static final int COUNT_DOWN = 501;

    /* 屏幕滚动 */
    private static final int SCROLL_RUN = 502;

    private ImageView backButton;

    private ImageView closeButton;

    /**
     * Passed to requestAd; an empty value skips the ad and hides its overlays.
     */
    private String channelId;

    private String locationId;

    private String videoId;

    private String catId;

    private String newsId;

    /* 停留时间 */
    private long startTime;

    private EmWebView webView;

    /**
     * The start address; the back button treats being on it as leaving the activity.
     */
    private String url;

    private EmH5BarStyle barStyle;

    Toolbar toolbar;

    private EmCountDownView countDownView;

    private ImageView rewardIcon;
    /**
     * Time of the latest web scroll, set in onCreate and on each scroll; the idle check measures
     * from it.
     */
    private long lastScrollTime;
    private Handler scrollHandler;

    /**
     * countdownStarted makes only the first scroll start the countdown; resumePending is set when
     * idling pauses it so the next scroll restarts it; countdownFinished turns later scrolls into
     * no-ops.
     */
    private boolean countdownStarted;
    private boolean resumePending;
    private boolean countdownFinished;
    /**
     * Ad config from a successful request; null until then.
     */
    private AdInfo adInfo;

    /**
     * On success it shows both overlays, stores the ad and applies it; on failure it hides both so
     * the page shows alone.
     */
    private void requestAd() {
        AdManager.getInstance().requestAd(videoId, channelId, newsId, new AdCallback() {

            @Override
            public void onSuccess(AdInfo info) {
                if (countDownView != null) {
                    countDownView.setVisibility(View.VISIBLE);
                }
                if (rewardIcon != null) {
                    rewardIcon.setVisibility(View.VISIBLE);
                }
                adInfo = info;
                applyAdConfig();
            }

            @Override
            public void onFailure() {
                if (countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                }
                if (rewardIcon != null) {
                    rewardIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Decodes the fetched bytes into a bitmap; a load error falls back to the bundled gold icon.
     */
    private void loadImage(String url, final ImageView imageView) {
        ImageLoader.getInstance().loadBytes(url, new com.yd.em.b.ImageCallback() {
            @Override
            public void onSuccess(byte[] data) {
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Exception e) {
                imageView.setImageResource(R.mipmap.em_icon_gold);
            }
        });
    }

    private void bindDownloadListener() {
        webView.setDownloadListener(new BrowserDownloadListener());
    }

    /**
     * The scroll callback is registered only here, so scrolling before an ad arrives starts
     * nothing. For example, countDownSeconds 15 gives 15000 ms, and 0 or less falls back to 10000
     * ms.
     */
    private void applyAdConfig() {
        webView.setScrollChangeCallback(new EmWebView.ScrollCallback() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                lastScrollTime = System.currentTimeMillis();
                if (countdownFinished) {
                    return;
                }
                if (!countdownStarted) {
                    countdownStarted = true;
                    startCountdown();
                }
                if (resumePending) {
                    resumePending = false;
                    countDownView.startCountDown();
                }
            }
        });
        // A null adInfo (onSuccess delivering null) still gets a 10-second countdown with the
        // default icon.
        if (adInfo != null) {
            loadImage(adInfo.iconUrl, rewardIcon);
            if (adInfo.countDownSeconds > 0) {
                countDownView.setDuration(adInfo.countDownSeconds * 1000);
            } else {
                countDownView.setDuration(10000);
            }
        } else {
            countDownView.setDuration(10000);
            rewardIcon.setImageResource(R.mipmap.em_icon_gold);
        }
    }

    /**
     * Starts the countdown and the idle-polling loop; runs once, on the first scroll after the ad
     * is applied.
     */
    @SuppressLint("HandlerLeak")
    private void startCountdown() {
        countDownView.startCountDown();
        countDownView.setOnCountDownListener(new EmCountDownView.OnCountDownListener() {
            @Override
            public void start() {}

            @Override
            public void finish() {
                // Set first so that any scroll after finishing returns early.
                countdownFinished = true;
                if (countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                }
                if (rewardIcon != null) {
                    rewardIcon.setVisibility(View.GONE);
                }
                // Only an ad with a non-empty reward id asks for a result; the text comes back
                // through ToastCallback and is shown as a long toast.
                if (adInfo != null && !TextUtils.isEmpty(adInfo.rewardId)) {
                    ToastCallback callback = new ToastCallback() {
                        @Override
                        public void onMessage(String message) {
                            Toast.makeText(EmH5Activity.this, message, Toast.LENGTH_LONG).show();
                        }
                    };
                    AdManager.getInstance().fetchResult(adInfo.rewardId, callback);
                }
            }
        });
        // Created once and reused; onDestroy clears its messages and nulls it.
        if (scrollHandler == null) {
            scrollHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        // Pausing sets resumePending, and polling is rescheduled so the loop stays
                        // alive while paused.
                        case COUNT_DOWN:
                            countDownView.pauseCountDown();
                            resumePending = true;
                            sendEmptyMessageDelayed(SCROLL_RUN, 1000);
                            break;
                        case SCROLL_RUN:
                            // Example: with idleSeconds 5 and the last scroll 6000 ms ago,
                            // idleTime 6000 ≥ 5000, so COUNT_DOWN pauses. At 3000 ms it rechecks a
                            // second later, and idleSeconds of 0 or less never pauses.
                            if (adInfo != null && adInfo.idleSeconds > 0) {
                                long idleTime = System.currentTimeMillis() - lastScrollTime;
                                long idleLimitMs = adInfo.idleSeconds * 1000;
                                if (idleTime >= idleLimitMs) {
                                    sendEmptyMessage(COUNT_DOWN);
                                } else {
                                    sendEmptyMessageDelayed(SCROLL_RUN, 1000);
                                }
                            } else {
                                sendEmptyMessageDelayed(SCROLL_RUN, 1000);
                            }
                            break;
                    }
                }
            };
        }
        // Runs the first idle check immediately.
        scrollHandler.sendEmptyMessage(SCROLL_RUN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the window starts in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_h5);
        startTime = System.currentTimeMillis();
        // Counts opening as the last scroll, so idle time is measured from launch.
        lastScrollTime = System.currentTimeMillis();
        videoId = getIntent().getStringExtra("v_id");
        locationId = getIntent().getStringExtra("location_id");
        catId = getIntent().getStringExtra("cat_id");
        channelId = getIntent().getStringExtra("channel_id");
        newsId = getIntent().getStringExtra("news_id");
        barStyle = (EmH5BarStyle) getIntent().getSerializableExtra("h5_bar_style");
        webView = (EmWebView) findViewById(R.id.webView);
        backButton = (ImageView) findViewById(R.id.iv_back);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        countDownView = (EmCountDownView) findViewById(R.id.countDownView);
        rewardIcon = (ImageView) findViewById(R.id.iv_reward);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If history exists but the page shown is the start URL, back closes the activity
                // instead of stepping back.
                if (webView.canGoBack()) {
                    if (webView.getUrl().equals(url))
                        onBackPressed();
                    else
                        webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
        // Style colours go through Color.parseColor; barHeight applies only when positive and is
        // set directly as the layout height.
        if (barStyle != null) {
            if (!TextUtils.isEmpty(barStyle.backgroundColor)) {
                toolbar.setBackgroundColor(Color.parseColor(barStyle.backgroundColor));
            }
            if (!TextUtils.isEmpty(barStyle.iconColor)) {
                backButton.setColorFilter(Color.parseColor(barStyle.iconColor));
                closeButton.setColorFilter(Color.parseColor(barStyle.iconColor));
            }
            if (barStyle.barHeight > 0) {
                toolbar.getLayoutParams().height = barStyle.barHeight;
            }
        }
        bindDownloadListener();
        // Without a channel id no ad is requested and the countdown and icon stay hidden.
        if (!TextUtils.isEmpty(channelId)) {
            requestAd();
        } else {
            countDownView.setVisibility(View.GONE);
            rewardIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: 125400 ms open reports 125 seconds, because integer division drops the
        // remainder.
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (startTime > 0) {
            AdManager.getInstance().reportDuration(locationId, catId, 4, newsId, (int) (duration / 1000));
        }
        // Removing all pending messages stops the once-a-second loop from touching views after
        // destroy.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
        if (countDownView != null) {
            countDownView.release();
        }
    }

    /**
     * Passes empty video and channel ids, so pages opened this way never request an ad.
     */
    public static void launch(Context from, String url, String locationId, String catId, String newsId, EmH5BarStyle barStyle) {
        launchWithIds(from, url, "", locationId, catId, "", newsId, barStyle);
    }

    /**
     * Packs every argument as an intent extra under the keys onCreate reads back.
     */
    public static void launchWithIds(Context from, String url, String videoId, String locationId, String catId, String channelId, String newsId, EmH5BarStyle barStyle) {
        Intent intent = new Intent(from, EmH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("v_id", videoId);
        intent.putExtra("location_id", locationId);
        intent.putExtra("cat_id", catId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("news_id", newsId);
        intent.putExtra("h5_bar_style", barStyle);
        from.startActivity(intent);
    }

    /**
     * Receives the text to toast after the reward result is fetched.
     */
    public interface ToastCallback {
        void onMessage(String message);
    }

}
