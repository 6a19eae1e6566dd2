/*
 * Initialises the SDK at most once through a static flag and hands out its ad manager. `init` must
 * run first, because `get` returns null until it has.
 */
package com.yd.tt.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yd.config.a.d_2;

public class TTAdManagerHolder {

    /**
     * Once true, later `init` calls do nothing, even when they pass a different `appId`.
     */
    private static boolean sInit;

    private static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(d_2.b())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //可以通过日志排查问题
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(appId));
            // The flag is set only after `TTAdSdk.init` returns, so if that call throws, the next
            // `init` tries again.
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            // Callers must handle null here, which is what they get when `init` has not run.
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        doInit(context, appId);
    }
}
