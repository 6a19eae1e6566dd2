/*
 * Collects spread ad settings through the nested Builder and hands them to the private
 * constructor. The Builder wraps the given Context in a WeakReference. requestSpread checks those
 * settings, shows the container and passes everything to a new g instance, and destroy later
 * releases that instance. Fields are fixed at build time; only mCityCode (null becomes "") and
 * mSpreadManager change afterwards. The expected order is build, requestSpread, then destroy, and
 * after destroy the context reference field is null.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yd.base.a.g;
import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.config.a.d_2;
import com.yd.config.exception.YdError;

import java.lang.ref.WeakReference;

public class YdSpread {
    /**
     * Held weakly so this object does not keep the Context alive, which is why requestSpread has
     * to handle a collected referent.
     */
    private WeakReference<Context> mContextRef;
    private String mKey;
    private String mCityCode;
    private RelativeLayout mContainer;
    private AdViewSpreadListener mAdViewSpreadListener;
    private View.OnClickListener mSkipOnClickListener;
    /**
     * Null until a requestSpread call passes every check, and null again after destroy.
     */
    private g mSpreadManager;

    /**
     * Clears the context and container references, then calls a() on the manager before dropping
     * it, so a second destroy skips the manager step.
     */
    public void destroy(){
        mContextRef = null;
        mContainer = null;
        if (mSpreadManager != null) {
            mSpreadManager.a();
            mSpreadManager = null;
        }
    }

    public void requestSpread(){
        // Checked first. A context that is not an Activity is rejected with a toast; one already
        // collected (get() yields null) is rejected without one. No request is made in either case.
        Context context = mContextRef.get();
        if(!(context instanceof Activity)){
            if (context != null) {
                Toast.makeText(context, "请传入持有Activity引用的Context", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Key, container and listener are required, and an empty key counts as missing under
        // TextUtils.isEmpty. City code and skip listener are optional.
        if(TextUtils.isEmpty(mKey) || mContainer == null || mAdViewSpreadListener == null) {
            Toast.makeText(mContextRef.get(), "参数不齐全", Toast.LENGTH_SHORT).show();
            return;
        }
        // Done before the d_2.d() check, so the container stays visible even when that check then
        // fails the request.
        mContainer.setVisibility(View.VISIBLE);

        try {
            // When d_2.d() returns "0", onAdFailed receives a YdError with code 0 and no manager
            // is created.
            if("0".equals(d_2.d())) {
                mAdViewSpreadListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }

            // A null city code is replaced by "" before the hand-off, and the field keeps "" for
            // later calls.
            if (null == mCityCode) {
                mCityCode = "";
            }

            // A fresh g replaces any earlier one, so only the latest is reached by destroy.
            mSpreadManager = new g();
            mSpreadManager.a(mContextRef, mKey, mContainer, mCityCode, mSkipOnClickListener, mAdViewSpreadListener);
        } catch (Exception err) {
            return;
        }
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private YdSpread(WeakReference<Context> contextRef, String key,RelativeLayout container,
                String cityCode, View.OnClickListener clickListener, AdViewSpreadListener listener) {
        mContextRef =contextRef;
        mKey = key;
        mCityCode = cityCode;
        mContainer = container;
        mAdViewSpreadListener = listener;
        mSkipOnClickListener = clickListener;
    }

    public static class Builder {
        private WeakReference<Context> contextRef;
        private String key;
        private RelativeLayout container;
        private String cityCode;
        private View.OnClickListener skipListener;
        private AdViewSpreadListener spreadListener;

        /**
         * Fields not set through the setters stay null; requestSpread rejects a null key,
         * container or listener.
         */
        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }


        public YdSpread build(){
            return new YdSpread(contextRef,key,container,cityCode,skipListener,spreadListener);
        }


        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setContainer(RelativeLayout container) {
            this.container = container;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSkipOnClickListener(View.OnClickListener skipOnClickListener) {
            this.skipListener = skipOnClickListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener adViewSpreadListener) {
            this.spreadListener = adViewSpreadListener;
            return this;
        }
    }
}
