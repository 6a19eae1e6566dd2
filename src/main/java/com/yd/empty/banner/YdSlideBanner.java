/*
 * Shows a swipeable ad banner inside a caller-supplied container. The Builder collects the ad key,
 * ad count, aspect ratio, image-only flag and listener. requestSlideBanner inflates the banner
 * layout, sizes it to the screen width at that ratio and asks YdNative for ads. Delivered ads go
 * to a YdSlideBannerViewHolder together with the banner. An empty delivery or a failed request
 * swaps in a same-sized placeholder view instead. The YdNative instance is kept in a field so
 * destroy can release it, which only has effect after requestSlideBanner has run.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ms.banner.BannerNew;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.empty.R;
import com.yd.ydsdk.YdNative;

import java.util.List;

public class YdSlideBanner {

    private Context context;
    private ViewGroup container;
    private String key;
    private int adCount;
    private int width, height;
    private boolean onlyImage;
    private BannerNew banner;
    private YdSlideBannerListener listener;
    private YdNative ydNative;

    public YdSlideBanner(Context context, ViewGroup container, String key, int adCount, int width, int height, boolean onlyImage, YdSlideBannerListener listener) {
        this.context = context;
        this.container = container;
        this.key = key;
        this.adCount = adCount;
        this.width = width;
        this.height = height;
        this.onlyImage = onlyImage;
        this.listener = listener;
    }

    public static class Builder {
        private int adCount;
        private int width, height;
        private String key;
        private boolean onlyImage;
        private ViewGroup container;
        private YdSlideBannerListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public YdSlideBanner build() {
            return new YdSlideBanner(context, container, key,adCount,width, height, onlyImage, listener);
        }

        public YdSlideBanner.Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public YdSlideBanner.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public YdSlideBanner.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public YdSlideBanner.Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public YdSlideBanner.Builder setOnlyImage(boolean onlyImage) {
            this.onlyImage = onlyImage;
            return this;
        }

        public YdSlideBanner.Builder setSlideBannerListener(YdSlideBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSlideBanner.Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }

    /**
     * Reads the default display's width in pixels. If the window service is unavailable the fresh
     * metrics stay unfilled, so the result is 0.
     */
    private int getMobileWidth(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }
    /**
     * 在Activity OnDestroy的时候必须要调用!!!
     */
    public void destroy() {
        // ydNative only exists once requestSlideBanner has built it, so destroy before any request
        // does nothing.
        if (ydNative != null) {
            ydNative.destroy();
        }
    }

    public void requestSlideBanner(final YdImageLoader ydImageLoader) {

        View bannerView = View.inflate(context, R.layout.view_slide_banner, null);
        // The placeholder is inflated up front so both the empty-result path and the failure path
        // can swap it into the container.
        final View defaultView = View.inflate(context, R.layout.item_slide_default, null);
        banner = bannerView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();


        int mobileWidth = getMobileWidth();
        // Scales the configured ratio to the screen with integer division, for example width 640,
        // height 100 on a 1080-pixel screen gives 108000 / 640 = 168. A width of 0, the Builder
        // default when setWidth is never called, throws ArithmeticException here.
        final int bannerHeight = mobileWidth * height / width;
        layoutParams.height = bannerHeight;
        layoutParams.width = mobileWidth;

        // The placeholder gets the same size as the banner, so the layout does not jump when it
        // replaces the banner.
        defaultView.setLayoutParams(new ViewGroup.LayoutParams(mobileWidth, bannerHeight));

        // Clearing first means repeated requests replace the container's content instead of
        // stacking views.
        container.removeAllViews();
        container.addView(bannerView);

        ydNative = new YdNative.Builder(context)
                .setKey(key)
                .setAdCount(adCount)
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(List<YdNativePojo> ydNativeList) {
                        // A null or empty list is handled like a failed request.
                        if (null != ydNativeList && ydNativeList.size() > 0){
                            banner
                                    .a(true)
                                    .a(ydNativeList, new YdSlideBannerViewHolder(banner, bannerHeight, onlyImage, ydImageLoader, listener)).a();
                        }else {
                            container.removeAllViews();
                            container.addView(defaultView);
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        container.removeAllViews();
                        container.addView(defaultView);
                    }

                    @Override
                    public void onAdClick(int position, String url) {

                    }
                }).build();

        // The request is sent last, after the banner is attached and the listener set, so the
        // callbacks find the views already in place.
        ydNative.requestNative();
    }

}
