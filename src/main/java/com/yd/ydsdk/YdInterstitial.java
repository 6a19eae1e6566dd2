/*
 * Builds and starts an interstitial ad request that needs only a context, a key and a listener.
 * requestInterstitial() first checks that the context is still an Activity and that the key and
 * listener are present. If any check fails, it shows a Toast and returns. Otherwise it passes the
 * weak reference, key and listener to a new InterstitialManager, which destroy() later reaches.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.yd.base.a.InterstitialManager;
import com.yd.base.interfaces.AdViewInterstitialListener;

import java.lang.ref.WeakReference;

public class YdInterstitial {

    /**上下文，必须传持有Activity引用的Context**/
    private WeakReference<Context> mContextRef;


    /**
     * 申请的页面ID
     */
    private String mKey;


    /**
     * 广告回调监听
     */
    private AdViewInterstitialListener mAdViewInterstitialListener;


    private InterstitialManager mInterstitialManager;



    public void destroy() {

        if (mInterstitialManager != null)
            mInterstitialManager.a();
    }


    public void requestInterstitial(){


        Context context = mContextRef.get();
        // instanceof is false for null, so a context that has already been collected also stops
        // the request here. No Toast is shown in that case, because there is no context to show it
        // on.
        if(!(context instanceof Activity)){
            if(context != null)
                Toast.makeText(context,"请传入持有Activity引用的Context",Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty or null key, or a missing listener, stops the request before any manager
        // exists. Unlike the banner, icon, native and screen requests, no network check is made
        // here.
        if(TextUtils.isEmpty(mKey)||mAdViewInterstitialListener==null){
            Toast.makeText(mContextRef.get(),"参数不齐全",Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            mInterstitialManager = new InterstitialManager();

            mInterstitialManager.a(mContextRef,mKey,mAdViewInterstitialListener);
        }catch (Exception e){

        }
    }




    public YdInterstitial(WeakReference<Context> contextRef, String key,  AdViewInterstitialListener mAdViewInterstitialListener) {
        mContextRef = contextRef;
        mKey = key;
        this.mAdViewInterstitialListener = mAdViewInterstitialListener;
    }


    public static class Builder {
        private WeakReference<Context> contextRef;

        private String key;

        private AdViewInterstitialListener interstitialListener;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);

        }


        public Builder setKey(String key) {
            this.key = key;
            return this;
        }


        public Builder setInterstitialListener(AdViewInterstitialListener interstitialListener) {
            this.interstitialListener = interstitialListener;
            return this;
        }



        public YdInterstitial build() {
            return new YdInterstitial(contextRef, key, interstitialListener);
        }
    }

}
