/*
 * Sets up and runs an icon ad request. The Builder collects a context, held weakly, along with a
 * key, icon size, timeout and listener, and build() passes them to the public constructor.
 * requestIcon() forwards them to a fresh IconManager unless the network check fails. destroy()
 * acts on whichever IconManager the last request stored, and does nothing if none was stored.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.a.IconManager;
import com.yd.base.interfaces.AdViewIconListener;
import com.yd.config.a.NetworkUtils;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdIcon {

    /**
     * 上下文
     **/
    private WeakReference<Context> mContextRef;


    /**
     * 申请的页面ID
     */
    private String mKey;


    /**
     * 图标的宽度
     */
    private  int mWidth;


    /**
     * 图标的高度
     */
    private  int mHeight;


    /**请求广告的限时（秒），如果在限时内没有请求到资源，则用AdViewIconListener的onAdFailed方法回调
     **/
    private int mMaxTimeoutSeconds;


    /**
     * 广告回调监听
     */
    private AdViewIconListener mAdViewIconListener;


    /**
     * Assigned on each requestIcon() call that passes the network check, replacing any earlier
     * manager held here.
     */
    private IconManager mIconManager;


    public void destroy(){

        if(mIconManager!=null)
            mIconManager.a();
    }


    public void requestIcon(){
        try {


            // A return of "0" from NetworkUtils.d() gives the listener a YdError with code 0 and
            // ends the call before any IconManager exists.
            if("0".equals(NetworkUtils.d()))
            {
                mAdViewIconListener.onAdFailed(new YdError(0,"无网络连接"));
                return;
            }

            mIconManager = new IconManager();
            mIconManager.a(mContextRef,mKey,mWidth,mHeight,mMaxTimeoutSeconds,mAdViewIconListener);
        }catch (Exception e){

        }
    }


    /**
     * The listener parameter shares the field's name, hence the this. qualifier on that
     * assignment.
     */
    public YdIcon(WeakReference<Context> contextRef, String key, int width, int height, int maxTimeoutSeconds, AdViewIconListener mAdViewIconListener) {
        mContextRef = contextRef;
        mKey = key;
        mWidth = width;
        mHeight = height;
        mMaxTimeoutSeconds = maxTimeoutSeconds;
        this.mAdViewIconListener = mAdViewIconListener;
    }


    /**
     * Fields left unset reach the icon as null or 0, since neither the setters nor build()
     * validate values.
     */
    public static class Builder {
        private WeakReference<Context> contextRef;

        private String key;


        private  int width;


        private  int height;


        private int maxTimeoutSeconds;

        private AdViewIconListener iconListener;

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

        public Builder setIconListener(AdViewIconListener iconListener) {
            this.iconListener = iconListener;
            return this;
        }


        public YdIcon build() {
            return new YdIcon(contextRef, key, width, height, maxTimeoutSeconds, iconListener);
        }
    }


}
