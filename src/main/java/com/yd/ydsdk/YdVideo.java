/*
 * Requests a reward video through a manager object of type i, then lets the caller poll isReady
 * and call show. requestRewardVideo creates that manager and passes it the weak context, key, ad
 * count, orientation, timeout seconds and listener. isReady, show and destroy each delegate to the
 * manager; while it is null they do nothing, and isReady returns false. The expected order is
 * build, requestRewardVideo, isReady, show, then destroy.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.a.i;
import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.config.a.d_2;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdVideo {
    private WeakReference<Context> mContextRef;
    private String mKey;
    private int mAdCount;
    private int mOrientation;
    private int mMaxTimeoutSeconds;
    /**
     * Null until a requestRewardVideo call passes the d_2.d() check. destroy calls a() on it but
     * leaves the field set.
     */
    private i mAdViewVideoManager;
    private AdViewVideoListener mAdViewVideoListener;

    public YdVideo(WeakReference<Context> contextRef, String key, int adCount,
                   int orientation, int maxTimeoutSeconds, AdViewVideoListener videoListener) {

        mContextRef = contextRef;

        mKey = key;
        mAdCount = adCount;
        mOrientation = orientation;
        mMaxTimeoutSeconds = maxTimeoutSeconds;
        mAdViewVideoListener = videoListener;
    }


    public void destroy(){
        if(mAdViewVideoManager != null){
            mAdViewVideoManager.a();
        }
    }

    /**
     * Returns false before any request has created a manager; otherwise returns the manager's d()
     * result.
     */
    public boolean isReady(){
        if(mAdViewVideoManager != null){
            return mAdViewVideoManager.d();
        }
        return false;
    }

    public void requestRewardVideo(){
        try {
            // When d_2.d() returns "0", onAdFailed receives a YdError with code 0 and no manager
            // is created.
            if("0".equals(d_2.d())) {
                mAdViewVideoListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }

            // Each call that passes the check replaces any earlier manager with a new i.
            mAdViewVideoManager = new i();
            mAdViewVideoManager.a(mContextRef, mKey, mAdCount, mOrientation, mMaxTimeoutSeconds, mAdViewVideoListener);
        } catch (Exception err) {
            // Exceptions end the call with no listener callback, and the manager may be left as it
            // was.
            return;
        }
    }

    /**
     * Does nothing when no request has created a manager.
     */
    public void show(){
        if(mAdViewVideoManager != null){
            mAdViewVideoManager.e();
        }
    }

    public static class Builder {
        private WeakReference<Context> contextRef;
        private String key;
        private int adCount;
        private int orientation;
        private int maxTimeoutSeconds;
        private AdViewVideoListener videoListener;

        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }

        /**
         * Values are passed through without any checks.
         */
        public YdVideo build(){
            return new YdVideo(contextRef,key,adCount,orientation,maxTimeoutSeconds,videoListener);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setMaxTimeoutSeconds(int maxTimeoutSeconds) {
            this.maxTimeoutSeconds = maxTimeoutSeconds;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener videoListener) {
            this.videoListener = videoListener;
            return this;
        }
    }
}
