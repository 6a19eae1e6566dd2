/*
 * Shows a splash ad from the bundled SDK. `handle` builds a `SplashAD` with the skip view, makes
 * this class its listener and places the ad into `viewGroup`. The SDK callbacks below count
 * requests, exposures and clicks. They pass a present ad to `onYdAdSuccess` and failures to
 * `onFailed`.
 */
package com.yd.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.f;
import com.yd.config.exception.YdError;

public class GdtSpreadAdapter extends f implements SplashADListener {

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> aClass = Class.forName("com.qq.e.ads.splash.SplashAD");
            if (aClass != null) {
                registry.registerClass("广点通_" + networkType(), GdtSpreadAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // Unlike the banner and native adapters, a missing SDK class prints a stack trace
            // here.
            e.printStackTrace();
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        com.yd.config.a.f.c("splash-error-gdt === " + ydError.toString());
        com.yd.base.b.b_2.a().a(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        // There is no timeout check, so a failure is passed on even after `requestTimeout`.
        onFailed();
    }

    @Override
    public void handle() {
        if (!isConfigDataReady()) {
            return;
        }
        // The request is counted with quantity 1, for a single splash ad.
        com.yd.base.b.b_2.a().a(key, uuid, ration, 1);
        new SplashAD(activityRef.get(), skipView, adPlace.appId, adPlace.adPlaceId, GdtSpreadAdapter.this, 0).a(viewGroup);
    }

    @Override
    public void onADClicked() {
        com.yd.base.b.b_2.a().c(key, uuid, ration);
        onYdAdClick("");
    }

    @Override
    public void onADPresent() {
        // A splash that appears after the timeout is neither counted nor reported as a success.
        if (isTimeout) {
            return;
        }
        com.yd.base.b.b_2.a().a(key, uuid, ration);
        onYdAdSuccess();
    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(AdError adError) {
        disposeError(new YdError(adError.a(), adError.b()));
    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADExposure() {
        com.yd.base.b.b_2.a().b(key, uuid, ration);
    }

    @Override
    public void requestTimeout() {
        // The timeout statistic "2017423" is sent only once `ration` is set.
        if (ration != null) {
            com.yd.base.b.b_2.a().a(key, uuid, ration, "2017423", "拉取广告时间超时");
        }
    }

    /**
     * Gives the registry key "广点通_7" in `load`.
     */
    private static int networkType() {
        return 7;
    }
}
