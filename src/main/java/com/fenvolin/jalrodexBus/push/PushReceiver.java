/*
 * Receives JPush callbacks. Arriving notifications, in-app messages and custom messages are only
 * passed to the base class and logged. A new registration id is stored under "push_token" in
 * WbusPreferences, and then CustomPushUtils.uploadPushTokenAfterLogin is called.
 */
package com.fenvolin.jalrodexBus.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fenvolin.common.util.LogUtil;
import com.fenvolin.common.util.WbusPreferences;
import com.fenvolin.common.utils.CustomPushUtils;

/**
 * 接收消息
 */

public class PushReceiver extends JPushMessageReceiver {

    private static final String PACKAGE_NAME = "com.fenvolin.xiningAndroid0971";
    private static final String TAG = "PushReceiver";

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageArrived(context, notificationMessage);
        LogUtil.d("inapp msg receiver is " + notificationMessage.toString());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtil.d("custom msg receiver is " + customMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtil.d("inapp msg receiver is " + notificationMessage.toString());
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtil.d("register msg is " + registrationId);
        WbusPreferences.getInstance().putString("push_token",registrationId);
        CustomPushUtils.uploadPushTokenAfterLogin();
    }
}
