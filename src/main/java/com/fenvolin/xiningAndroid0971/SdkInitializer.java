/*
 * Holds the Application given at construction and passes it to JPushInterface.init each time init
 * is called.
 */
package com.fenvolin.xiningAndroid0971;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the SDKs the app may use only once the user has accepted the privacy terms (push).
 */
public class SdkInitializer {
    private final Application application;

    public SdkInitializer(Application application) {
        this.application = application;
    }

    public void init() {
        JPushInterface.init(application);
    }
}
