/*
 * Requests template ads through the object returned by h.d(), passing a weakly held context, key,
 * ad count, width, height and listener. The Builder collects these values, and build calls the
 * public constructor, so int settings left unset arrive as 0. Both requestAD and destroy go
 * through h.d(), and this class keeps no manager reference of its own.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.a.h;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.config.a.d_2;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdTemplate {
    private WeakReference<Context> mContextRef;
    private String mKey;
    private int mAdCount;
    private int mWidth;
    private int mHeight;
    private AdViewTemplateListener mAdViewTemplateListener;

    /**
     * No argument is checked here, and a caller may pass an already built WeakReference directly.
     */
    public YdTemplate(WeakReference<Context> context,
                      String key, int adCount, int width, int height,
                      AdViewTemplateListener adViewTemplateListener) {

        mContextRef = context;

        mKey = key;
        mAdCount = adCount;
        mWidth = width;
        mHeight = height;
        mAdViewTemplateListener = adViewTemplateListener;
    }




    /**
     * Calls a() on whatever h.d() returns; there is no field on this object to clear.
     */
    public void destroy() {
        h.d().a();
    }

    public void requestAD() {
        try {
            // A "0" from d_2.d() reports a YdError with code 0 through onAdFailed and skips the
            // request.
            if("0".equals(d_2.d())) {
                mAdViewTemplateListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }

            h.d().a(mContextRef, mKey, mAdCount, mWidth, mHeight, mAdViewTemplateListener);
        } catch (Exception err) {
            return;
        }
    }

    public static class Builder {
        private WeakReference<Context> contextRef;
        private String key;
        private int adCount;
        private int width;
        private int height;
        private AdViewTemplateListener templateListener;

        /**
         * Int settings not given through a setter stay 0 when build passes them on.
         */
        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }


        public YdTemplate build(){
            return new YdTemplate(contextRef,key,adCount,width,height,templateListener);
        }


        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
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

        public Builder setTemplateListener(AdViewTemplateListener templateListener) {
            this.templateListener = templateListener;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
