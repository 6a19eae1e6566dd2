// Stand-in for JPush's message receiver (not served; push needs JPush's servers): JPush calls these hooks, which do nothing here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here; JPush's receiver routes its broadcasts to the hooks below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
