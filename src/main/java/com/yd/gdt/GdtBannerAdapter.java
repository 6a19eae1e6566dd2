/*
 * Connects a banner view from the bundled ad SDK to the shared banner adapter base. `load`
 * registers this class under a network key only if the SDK banner class can be loaded. `handle`
 * builds the banner with an anonymous listener. That listener reports statistics and passes
 * success, click and failure to base-class methods. The base-class `isTimeout` flag decides
 * whether late results are still passed on.
 */
package com.yd.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.config.a.f;
import com.yd.config.exception.YdError;

public class GdtBannerAdapter extends com.yd.base.adapter.b_2 {

    /**
     * Null until `handle` passes its config check; `destroy` and `onADReceive` both test it before
     * use.
     */
    private UnifiedBannerView banner;

    public static void load(AdViewAdRegistry registry) {
        try {
            // If the SDK is not on the classpath this throws `ClassNotFoundException`, and the
            // adapter is left unregistered without any message.
            Class<?> aClass = Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            if (aClass != null) {
                // The key joins the prefix and the network number, so this adapter registers as
                // "广点通_1".
                registry.registerClass("广点通_" + networkType(), GdtBannerAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // `destroy` can run before `handle` created the banner, or after `handle` returned early,
        // so the field may still be null.
        if (banner != null) {
            banner.a();
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        f.c("ms_banner-error-gdt == " + new YdError(ydError.getCode(), ydError.getMsg()));
        // The code is joined as text after "201", so error code 5004 is reported as "2015004".
        com.yd.base.b.b_2.a().a(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        // An error after timeout is still logged and counted but is not passed on as a failure.
        if (isTimeout) {
            return;
        }
        onFailed();
    }

    @Override
    public void handle() {
        if (!isConfigDataReady()) {
            return;
        }
        // A request is counted with quantity 1, since a banner asks for a single ad.
        com.yd.base.b.b_2.a().a(key, uuid, ration, 1);
        banner = new UnifiedBannerView(activityRef.get(), adPlace.appId, adPlace.adPlaceId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No-ad errors go through `disposeError`, so the same timeout rule applies to
                // them.
                disposeError(new YdError(adError.a(), adError.b()));
            }

            @Override
            public void onADReceive() {
                // A banner that arrives after the timeout is dropped, with no success statistic
                // and no callback.
                if (isTimeout) {
                    return;
                }
                com.yd.base.b.b_2.a().a(key, uuid, ration);
                if (banner != null) {
                    onYdAdSuccess(banner);
                }
            }

            @Override
            public void onADExposure() {
                com.yd.base.b.b_2.a().b(key, uuid, ration);
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {
                com.yd.base.b.b_2.a().c(key, uuid, ration);
                onYdAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        banner.setRefresh(0);
        banner.b();
    }

    /**
     * Part of the registry key; the splash and native adapters use 7 and 3, so their keys differ.
     */
    private static int networkType() {
        return 1;
    }
}
