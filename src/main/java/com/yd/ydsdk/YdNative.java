/*
 * Builds and starts a native ad request for a number of ads of a given size, with a timeout and a
 * city code. requestNative() runs its guards in a fixed order: weak reference present, context an
 * Activity, key non-empty, network, then listener. Only when all of them pass does it create a
 * NativeManager and give it every stored value. destroy() reaches the manager from the most recent
 * request that got that far.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.yd.base.a.NativeManager;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.config.a.NetworkUtils;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdNative {

    /**
     * 上下文，必须传持有Activity引用的Context
     **/
    private WeakReference<Context> mContextRef;


    /**
     * 申请的页面ID
     */
    private String mKey;


    /**
     * 请求广告的数量
     */
    private int mAdCount;


    /**
     * 请求广告的尺寸
     *
     */
    private  int mWidth;
    private  int mHeight;


    /**请求广告的限时（秒），如果在限时内没有请求到资源，则用AdViewNativeListener的onAdFailed方法回调
     **/
    private int mMaxTimeoutSeconds;


    private String mCityCode;


    /**
     * 广告回调监听
     */
    private AdViewNativeListener mAdViewNativeListener;


    private NativeManager adViewNativeManager;


    public YdNative(WeakReference<Context> contextRef, String key, int adCount, int width, int height, int maxTimeoutSeconds, String cityCode, AdViewNativeListener nativeListener) {
        mContextRef = contextRef;
        mKey = key;
        mAdCount = adCount;
        mWidth = width;
        mHeight = height;
        mMaxTimeoutSeconds = maxTimeoutSeconds;
        mCityCode = cityCode;
        mAdViewNativeListener = nativeListener;
    }



    public void destroy() {

        if(adViewNativeManager!=null)
            adViewNativeManager.a();
    }


    public  void requestNative(){
        // A null reference can arrive only through the public constructor, because the Builder
        // always creates one.
        if(mContextRef==null)
            return;
        Context context = mContextRef.get();
        if(!(context instanceof Activity)){
            if(context != null)
                Toast.makeText(context,"请传入持有Activity引用的Context",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mKey)){
            Toast.makeText(mContextRef.get(),"缺少key",Toast.LENGTH_SHORT).show();
            return;
        }

        // The network test runs only when a listener exists. With no listener, the request falls
        // through to the incomplete-parameters Toast below instead of failing through the
        // callback.
        if(mAdViewNativeListener!=null&&"0".equals(NetworkUtils.d()))
        {
            mAdViewNativeListener.onAdFailed(new YdError(0,"无网络连接"));
            return;
        }
        // By this point the context is known to be an Activity, so this Toast has a context to
        // show on.
        if(mAdViewNativeListener==null){
            Toast.makeText(mContextRef.get(),"参数不齐全",Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // A missing city code is replaced by an empty string and stored back into the field,
            // so later requests on this instance pass the same replacement. For example, a builder
            // that never calls setCityCode sends an empty string rather than null.
            if (mCityCode == null) {
                mCityCode = "";
            }

            // The field is overwritten on every request that reaches this line, so destroy() only
            // sees the newest manager.
            adViewNativeManager = new NativeManager();
            adViewNativeManager.a(mContextRef, mKey, mAdCount, mWidth, mHeight, mMaxTimeoutSeconds, mCityCode, mAdViewNativeListener);
        }catch (Exception e){

        }
    }



    /**
     * The ad count, width, height and timeout default to 0 when their setters are not called, and
     * build() passes them on without checks. The Context is held weakly from the moment the
     * Builder is created.
     */
    public static class Builder {
        private WeakReference<Context> contextRef;

        private String key;


        private int adCount;


        private  int width;


        private  int height;


        private int maxTimeoutSeconds;

        private String cityCode;


        private AdViewNativeListener nativeListener;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);

        }


        public Builder setKey(String key) {
            this.key = key;
            return this;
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

        public Builder setMaxTimeoutSeconds(int maxTimeoutSeconds) {
            this.maxTimeoutSeconds = maxTimeoutSeconds;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setNativeListener(AdViewNativeListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }


        public YdNative build() {
            return new YdNative(contextRef, key, adCount,width,height, maxTimeoutSeconds,cityCode, nativeListener);
        }
    }


}
