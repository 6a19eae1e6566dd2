package com.fenvolin.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;

import com.fenvolin.common.R;

import java.io.IOException;

/**
 * Plays the notification sound and vibrates.
 */
public class TipHelper {

    public static long milliseconds = 300;

    /**
     * Alternating off/on durations in milliseconds, starting with off.
     */
    public static long[] pattern = {30, 200, 50, 300};     // 停止 开启 停止 开启

    /**
     * With no stored ring, plays the bundled raw sound. Otherwise the stored value must contain a
     * comma, because its second field is the data source. A prepare IOException is logged, the
     * player is released and nothing plays.
     */
    public synchronized static void play(Context context){
        MediaPlayer player = null;
        if(TextUtils.isEmpty(SharePrefUtil.getRing())){
            player = MediaPlayer.create(context, R.raw.ms);
        }else {
            player = new MediaPlayer();
            try {
                player.setDataSource(SharePrefUtil.getRing().split(",")[1]);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                return;
            }
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    public static void vibrator(Context context, boolean isUseRepeate){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the first "on" step (200 ms) until cancelled. -1 plays the
        // pattern once.
        vibrator.vibrate(pattern, isUseRepeate ? 1 : -1);
    }

    public synchronized static void vibrator(Context context){
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
