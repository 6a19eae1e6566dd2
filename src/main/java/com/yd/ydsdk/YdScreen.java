/*
 * Builds and starts a splash-screen ad that is shown inside a container the caller supplies.
 * requestScreen() checks the context, key, container and listener, and raises the timeout to at
 * least five seconds. It then makes the container visible and, after a network check, hands the
 * timeout to a new ScreenManager before calling its request method. destroy() clears the stored
 * context and container, calls the manager's a(), and drops it.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yd.base.a.ScreenManager;
import com.yd.base.interfaces.AdViewScreenListener;
import com.yd.config.a.NetworkUtils;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdScreen {


    private WeakReference<Context> mContextRef;

    /**申请的页面ID*/
    private String mKey;

    /**广告装载的容器，不能为空**/
    private ViewGroup mContainer;

    /**请求广告的限时（秒），小于5时按5处理*/
    private int mLimitSeconds;

    /**自定义的跳过按钮*/
    private View mSkipView;

    /**开屏广告的回调监听*/
    private AdViewScreenListener mAdViewScreenListener;

    /**
     * 开屏广告管理者
     */
    private ScreenManager mScreenManager;


    public void destroy(){

        // Clearing these fields drops this object's hold on the context reference and on the
        // container view.
        mContextRef = null;
        mContainer = null;


        if(mScreenManager!=null)
        {
            mScreenManager.a();
            // Nulling the manager after a() means a second destroy() call does nothing.
            mScreenManager=null;
        }
    }



    public void requestScreen(){

        Context context = mContextRef.get();
        if(!(context instanceof Activity)){
            if(context != null)
                Toast.makeText(context,"请传入持有Activity引用的Context",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(mKey)||mContainer==null||mAdViewScreenListener==null){
            Toast.makeText(mContextRef.get(),"参数不齐全",Toast.LENGTH_SHORT).show();
            return;
        }

        // The limit is raised in place, so the raised value is kept for later calls. A limit of 3
        // becomes 5, while 5 and 8 stay as they are.
        if(mLimitSeconds<5)
        {
            mLimitSeconds=5;
        }
        // Visibility is set before the network check, so the container is shown even when the
        // request then fails with the no-connection error.
        mContainer.setVisibility(View.VISIBLE);
        try {

            // A "0" from NetworkUtils.d() sends a YdError with code 0 to the listener, which is
            // known to be non-null here, and no ScreenManager is created.
            if("0".equals(NetworkUtils.d()))
            {
                mAdViewScreenListener.onAdFailed(new YdError(0,"无网络连接"));
                return;
            }
            mScreenManager = new ScreenManager();
            // 限时秒数交给管理者
            mScreenManager.o = mLimitSeconds;
            mScreenManager.a(mContextRef,mKey,mContainer,mSkipView,mAdViewScreenListener);
        }catch (Exception e){

        }

    }


    /**
     * The constructor is private, so instances come only from the Builder, which always wraps the
     * context in a WeakReference.
     */
    private YdScreen(WeakReference<Context> contextRef, String key, ViewGroup container, int limitSeconds, View skipView, AdViewScreenListener screenListener) {
        mContextRef = contextRef;
        mKey = key;
        mContainer = container;
        mLimitSeconds = limitSeconds;
        mSkipView = skipView;
        mAdViewScreenListener = screenListener;
    }

    /**
     * Unset fields reach build() as null or 0. requestScreen() rejects a null container or
     * listener, and raises a 0 limit to 5.
     */
    public static class Builder {
        private WeakReference<Context> contextRef;

        private String key;


        private  ViewGroup container;


        private int limitSeconds;

        private  View skipView;

        private AdViewScreenListener screenListener;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);

        }


        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setLimitSeconds(int limitSeconds) {
            this.limitSeconds = limitSeconds;
            return this;
        }

        public Builder setSkipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder setScreenListener(AdViewScreenListener screenListener) {
            this.screenListener = screenListener;
            return this;
        }


        public YdScreen build() {
            return new YdScreen(contextRef, key, container, limitSeconds, skipView, screenListener);
        }
    }




}
