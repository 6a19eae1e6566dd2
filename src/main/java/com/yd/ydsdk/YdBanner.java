/*
 * Configures and launches a banner ad request. The nested Builder collects a context, key, size,
 * timeout and listener, and build() copies them into a YdBanner. requestBanner() then hands all of
 * them to a new BannerManager. destroy() acts only on the manager stored by the most recent
 * request, so it does nothing before a request has got past the network check.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.a.BannerManager;
import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.config.a.NetworkUtils;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdBanner {


    /**上下文**/
    private WeakReference<Context> mContextRef;


    /**
     * 申请的页面ID
     */
    private String mKey;


    /**
     * banner的宽度
     */
    private  int mWidth;


    /**
     * banner的高度
     */
    private  int mHeight;


    /**请求广告的限时（秒），如果在限时内没有请求到资源，则用AdViewBannerListener的onAdFailed方法回调
     **/
    private int mMaxTimeoutSeconds;


    /**
     * 广告回调监听
     */
    private AdViewBannerListener mAdViewBannerListener;


    /**
     * Set only inside requestBanner(), and replaced by each call that passes the network check. It
     * stays null until a request gets that far.
     */
    private BannerManager mBannerManager;


    public void destroy() {

        if (mBannerManager != null)
            mBannerManager.a();
    }




    public void requestBanner(){
        try {


            // When NetworkUtils.d() returns the string "0", the listener gets a YdError with code
            // 0 and no manager is created. Putting the constant first in equals means a null
            // return simply fails the test.
            if("0".equals(NetworkUtils.d()))
            {
                mAdViewBannerListener.onAdFailed(new YdError(0,"无网络连接"));
                return;
            }
            mBannerManager = new BannerManager();
            mBannerManager.a(mContextRef,mKey,mWidth,mHeight,mMaxTimeoutSeconds,mAdViewBannerListener);
        }catch (Exception e){

        }
    }


    public YdBanner(WeakReference<Context> contextRef, String key, int width, int height, int maxTimeoutSeconds, AdViewBannerListener bannerListener) {
        mContextRef = contextRef;
        mKey = key;
        mWidth = width;
        mHeight = height;
        mMaxTimeoutSeconds = maxTimeoutSeconds;
        mAdViewBannerListener = bannerListener;
    }


    /**
     * The context is held only through a WeakReference, so neither the Builder nor the banner
     * keeps it reachable. Setters that are never called leave null or 0, and build() passes these
     * on without checks.
     */
    public static class Builder {
        private WeakReference<Context> contextRef;

        private String key;


        private  int width;


        private  int height;


        private int maxTimeoutSeconds;

        private AdViewBannerListener bannerListener;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);

        }


        public Builder setKey(String key) {
            this.key = key;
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

        public Builder setMaxTimeoutSeconds(int maxTimeoutSeconds) {
            this.maxTimeoutSeconds = maxTimeoutSeconds;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener bannerListener) {
            this.bannerListener = bannerListener;
            return this;
        }


        public YdBanner build() {
            return new YdBanner(contextRef, key, width, height, maxTimeoutSeconds, bannerListener);
        }
    }

}
