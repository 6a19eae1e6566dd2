/*
 * Shows ads as an image carousel inside a caller-supplied container, using the same
 * Builder-then-requestSlideBanner flow and screen-width sizing as YdSlideBanner. Each delivery is
 * copied into the shared ydNativeList, and the banner is fed the ads' image URLs and a fresh
 * GlideImageLoader. For each page, the loader draws the image through the caller's YdImageLoader
 * and binds the matching ad to the banner for rendering and click handling. The loader finds that
 * ad by position in ydNativeList. Failures and empty deliveries change nothing, so the container
 * keeps the empty banner. destroy releases the YdNative instance once a request has created it.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.empty.R;
import com.yd.ydsdk.YdNative;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YdSlideImage {

    private Context context;
    private ViewGroup container;
    private String key;
    private int adCount;
    private int width, height;
    private boolean onlyImage;
    private Banner banner;
    private YdSlideBannerListener listener;
    private YdNative ydNative;
    /**
     * Holds the ads of the latest delivery; the listener fills it and the GlideImageLoader reads
     * it by page position.
     */
    private List<YdNativePojo> ydNativeList;

    public YdSlideImage(Context context, ViewGroup container, String key, int adCount, int width, int height, boolean onlyImage, YdSlideBannerListener listener) {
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

        public YdSlideImage build() {
            return new YdSlideImage(context, container, key,adCount,width, height, onlyImage, listener);
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setOnlyImage(boolean onlyImage) {
            this.onlyImage = onlyImage;
            return this;
        }

        public Builder setSlideBannerListener(YdSlideBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }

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
        // ydNative is only set inside requestSlideBanner, hence the null check.
        if (ydNative != null) {
            ydNative.destroy();
        }
    }

    public void requestSlideBanner(final YdImageLoader ydImageLoader) {

        View bannerView = View.inflate(context, R.layout.view_slide_image, null);
        banner = bannerView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();

        int mobileWidth = getMobileWidth();
        // Same integer ratio as YdSlideBanner: 640 by 100 on a 1080-pixel screen gives 168. A
        // width of 0 throws ArithmeticException.
        layoutParams.height = mobileWidth * height / width;
        layoutParams.width = mobileWidth;

        container.removeAllViews();
        container.addView(bannerView);

        // Each request starts with a new, empty list.
        ydNativeList = new ArrayList<>();

        ydNative = new YdNative.Builder(context)
                .setKey(key)
                .setAdCount(adCount)
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(List<YdNativePojo> ydNativeList) {
                        if (null != ydNativeList && ydNativeList.size() > 0) {
                            // The callback parameter shadows the field, so the field is reached
                            // through YdSlideImage.this. Clearing before addAll keeps only the
                            // newest delivery.
                            YdSlideImage.this.ydNativeList.clear();
                            YdSlideImage.this.ydNativeList.addAll(ydNativeList);
                            List<String> imgUrlList = new ArrayList<>();
                            for (YdNativePojo ydNativePojo : YdSlideImage.this.ydNativeList) {
                                imgUrlList.add(ydNativePojo.imgUrl);
                            }
                            // A new loader is created for each delivery, so its page counter
                            // starts again at 0.
                            banner.a(new GlideImageLoader(ydImageLoader));
                            banner.a(imgUrlList);
                            banner.a();
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {

                    }

                    @Override
                    public void onAdClick(int position, String url) {

                    }
                }).build();

        ydNative.requestNative();
    }

    /**
     * An inner, non-static class, so it can read the outer ydNativeList, banner and listener
     * directly.
     */
    public class GlideImageLoader extends ImageLoader {

        YdImageLoader ydImageLoader;
        /**
         * Counts displayImage calls, not page positions. With 3 ads, call 0 only loads an image,
         * calls 1 to 3 bind ads 0 to 2, and later calls only load images.
         */
        int index = 0;

        public GlideImageLoader(YdImageLoader ydImageLoader) {
            this.ydImageLoader = ydImageLoader;
        }

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // Without a YdImageLoader no image is drawn, but the ad is still bound below.
            if (ydImageLoader != null) {
                // The cast holds because the banner was fed the String imgUrl values.
                ydImageLoader.load(imageView, (String) path);
            }

            // the first displayed page is skipped; later pages map to index - 1
            if (index > 0 && index - 1 < ydNativeList.size()) {
                final YdNativePojo ydNativePojo = ydNativeList.get(index - 1);
                // The ad is bound to the banner as its view group and to this page's ImageView as
                // its click view, then rendered.
                ydNativePojo.bindViewGroup(banner);
                List<View> viewList = new ArrayList<>();
                viewList.add(imageView);
                ydNativePojo.bindClickViews(viewList);
                ydNativePojo.render();

                // Only ads whose appPage contains the fixed marker string get this click handler.
                // It calls listener without a null check, so a listener must have been set through
                // the Builder.
                if (!TextUtils.isEmpty(ydNativePojo.appPage) && ydNativePojo.appPage.contains("lanigirOaideMsi")) {
                    // Copies the position now, because the index field keeps advancing and would
                    // be read at click time otherwise.
                    int finalIndex = index - 1;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onViewClicked(finalIndex, ydNativePojo.appPage);
                        }
                    });
                }
            }
            // Advances on every call, whether or not an ad was bound.
            index++;
        }
    }
}
