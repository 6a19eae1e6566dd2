/*
 * Bus arrival notification whose second constructor builds and posts a system notification as soon
 * as it is created. The line name is the title, descriptionRemind gives the text, and sound and
 * vibration come from the collected bus's settings. Tapping it opens the application's configured
 * main activity.
 */
package com.fenvolin.common.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;

import com.fenvolin.common.R;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.model.BusLineCollected;

public class CustomeNotification extends Notification {

    public static final int ARRIVAL_AT_ONCE = 10100;// 即将到站

    public static final int ARRIVALED = 10105;// 到站

    public CustomeNotification() {
        super();
    }

    /**
     * 获取通知描述
     */
    private String descriptionRemind(BusLineCollected collectedBus, int type) {
        // Stop name, optional "提前N", then a suffix by type. For example, a stop with earilierStop
        // 2 and type ARRIVAL_AT_ONCE gives name + "提前2站即将到站"; with 0, only name + "站即将到站". Other
        // types add no suffix.
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append(collectedBus.getCurrentStopName());
        int earilier_stop = collectedBus.getEarilierStop();// 提前X站
        if (earilier_stop != 0) {
            strBuffer.append("提前");
            strBuffer.append(earilier_stop);
        }
        if (type == ARRIVAL_AT_ONCE) {
            strBuffer.append("站即将到站");
        } else if (type == ARRIVALED) {
            strBuffer.append("站到了");
        }
        return strBuffer.toString();
    }

    /**
     * 发送推送通知
     */
    public CustomeNotification(Context context, BusLineCollected collectedBus, int type) {
        super();
        icon = R.drawable.ic_launcher;
        when = System.currentTimeMillis();

        tickerText = collectedBus.getBusLine().getLineName();
        // 如果设置了为内置闹铃则读取id
        if (collectedBus.getIsInnerRing() != null && collectedBus.getIsInnerRing().equals("1")) {
            // Only the exact string "1" selects the built-in ring, whose id is appended to the
            // internal audio content URI. Without a ring flag or sound path, sound stays null.
            sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, collectedBus.getRingId());
        } else if (collectedBus.getSoundPath() != null) // 其他情况则读取path
        {
            sound = Uri.parse(collectedBus.getSoundPath());
        }
        // 设置震动效果
        if (collectedBus.getVibrationCounts() == 0) {
            // Android reads the pattern as delay, on, off, on in milliseconds: two 300000 ms
            // buzzes separated by a 100 ms pause. A count of 1 gives one 60000 ms buzz, and any
            // other count leaves vibrate null.
            long[] vibrationFormat = {0l, 300000l, 100l, 300000l
            };
            vibrate = vibrationFormat;
        } else if (collectedBus.getVibrationCounts() == 1) {
            long[] vibrationFormat = {0l, 60000l
            };
            vibrate = vibrationFormat;
        }

        // The posted notification is the one built below. Sound and vibrate set on this object are
        // passed to it.
        flags = FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        Intent notificationIntent = new Intent();
        notificationIntent.setClassName(context, PublicApplication.getInstance().getOptions().getMainActivityName());
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        builder.setContentTitle(collectedBus.getBusLine().getLineName());
        builder.setContentText(descriptionRemind(collectedBus, type));
        builder.setSmallIcon(icon);
        builder.setContentIntent(notificationPendingIntent);
        builder.setSound(sound);
        builder.setVibrate(vibrate);
        Notification notification = builder.getNotification();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Every call posts with id 1, so a new arrival notice replaces the one currently shown.
        nm.notify(1, notification);
    }

    public CustomeNotification(Parcel parcel) {
        super(parcel);
    }
}
