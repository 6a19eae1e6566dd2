/*
 * Builds and posts an arrival reminder notification for a collected bus line. notifyArrivation
 * makes a tap intent to the app's configured main activity, registers a default-importance channel
 * on Android O and later, takes the title from the line name and the text from descriptionRemind,
 * then vibrates, plays a sound and posts with a random id. descriptionRemind picks its wording
 * from the ARRIVAL_AT_ONCE and ARRIVALED state codes.
 */
package com.fenvolin.home.model;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.util.TipHelper;
import com.fenvolin.home.R;

import java.util.Random;

public class NotifyManager {
    /**
     * State codes read by descriptionRemind; any other value leaves the arrival ending off the
     * text.
     */
    public static final int ARRIVAL_AT_ONCE = 10100;
    public static final int ARRIVALED = 10105;

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(NotificationManager manager, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        manager.createNotificationChannel(channel);
    }

    /**
     * 到站提醒通知
     */

    public static void notifyArrivation(Context context, BusLineCollected busLineCollected, int state) {
        // 结果跳转的intent
        Intent resultIntent = new Intent();
        String mainActivityNmae = PublicApplication.getInstance().getOptions().getMainActivityName();
        resultIntent.setClassName(context, mainActivityNmae);
        // Request code 0 and an intent with no extras mean that every reminder gets the same
        // PendingIntent; FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent resultIntent1 = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder mBuilder;
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a builder must name a channel, so the channel is created first;
        // the large icon is set only on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "arriveNotify";
            String name = "arriveNotifyName";
            createNotificationChannel(mNotifyManager, id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mBuilder = new Notification.Builder(context, id);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        } else {
            mBuilder = new Notification.Builder(context);
        }
        // An empty or null line name leaves the notification without a title instead of showing a
        // blank one.
        if (!TextUtils.isEmpty(busLineCollected.getLineName())) {
            mBuilder.setContentTitle(busLineCollected.getLineName());
        }
        mBuilder.setContentText(descriptionRemind(busLineCollected, state));
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentIntent(resultIntent1);
        TipHelper.vibrator(context);
        TipHelper.play(context);
        Notification notification = mBuilder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id from 0 to 999 lets several reminders stay visible at once, but two can draw
        // the same id, and then the later one replaces the earlier.
        int m = new Random().nextInt(1000);
        nm.notify(m, notification);
    }

    /**
     * 到站描述
     */

    private static String descriptionRemind(BusLineCollected busLineCollected, int state) {
        // Example: stop name X with earilierStop 2 and ARRIVAL_AT_ONCE gives X提前2站即将到站, while
        // earilierStop 0 with ARRIVALED gives X站到了.
        StringBuilder builder = new StringBuilder();
        builder.append(busLineCollected.getCurrentStopName());
        int earilierStop = busLineCollected.getEarilierStop();
        if (earilierStop != 0) {
            builder.append("提前");
            builder.append(earilierStop);
        }
        if (state == ARRIVAL_AT_ONCE) {
            builder.append("站即将到站");
        } else if (state == ARRIVALED) {
            builder.append("站到了");
        }
        return builder.toString();
    }
}
