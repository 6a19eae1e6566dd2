/*
 * Fetches native ads from the bundled SDK and turns each one into a `YdNativePojo` for the
 * caller's listener. `handle(listener)` picks the unified API when the key ends in "2.0" and the
 * older `NativeAD` API otherwise. Both paths then drop late results, report empty results as error
 * 110, keep only pattern type 1, and call `onAdDisplay` and then `onSuccess`. The object built
 * from each ad gets this adapter, which exposes `reportClick` and `reportExposure` for later click
 * and exposure statistics. Every error ends in `disposeError`, which passes it to the listener.
 */
package com.yd.gdt;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.a.f;
import com.yd.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdapter extends com.yd.base.adapter.d_2 implements NativeADUnifiedListener {

    private NativeUnifiedAD mAdManager;
    /**
     * Created only on the unified path, so on the older path `destroy` releases nothing.
     */
    private List<NativeUnifiedADData> adDataList;

    private NativeAD nativeAD;

    public static void load(AdViewAdRegistry registry) {
        try {
            Class<?> aClass = Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
            if (aClass != null) {
                registry.registerClass("广点通_" + networkType(), GdtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adDataList != null) {
            for (NativeUnifiedADData ad: adDataList) {
                ad.destroy();
            }
        }
    }

    @Override
    protected void disposeError(YdError ydError) {
        f.c("native-error-gdt == " + new YdError(ydError.getCode(), ydError.getMsg()));
        // The code is reported with "201" in front as text, like the other adapters.
        com.yd.base.b.b_2.a().a(key, uuid, ration, "201" + ydError.getCode(), ydError.getMsg());
        // There is no timeout check here, so a late error still reaches the listener's
        // `onAdFailed`.
        if (listener != null) {
            listener.onAdFailed(ydError);
        }
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        // The listener is stored before the config check, so `reportClick` and the load callbacks
        // can reach it.
        this.listener = listener;
        if (!isConfigDataReady()) {
            return;
        }
        // The request is counted with `adCount` as the number of ads asked for.
        com.yd.base.b.b_2.a().a(key, uuid, ration, adCount);

        // For example, a key ending in "2.0" uses `NativeUnifiedAD`; any other key falls through
        // to `NativeAD`.
        if (key.endsWith("2.0")){
            adDataList = new ArrayList<>();
            // `this` is the listener, so this adapter's own `onADLoaded` and `onNoAD` receive the
            // results.
            mAdManager = new NativeUnifiedAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, this);
            mAdManager.a(adCount);
            mAdManager.a(BrowserType.Inner);
        }else {
            nativeAD = new NativeAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> ads) {
                    if (isTimeout) {
                        return;
                    }
                    // A null or empty list becomes error 110, not an empty display.
                    if (ads == null || ads.size() == 0) {
                        disposeError(new YdError(110, "未能获取到广告信息"));
                        return;
                    }
                    //统计数据
                    com.yd.base.b.b_2.a().a(key, uuid, ration);
                    List<YdNativePojo> ydAdNativeList = new ArrayList<>();
                    for (NativeADDataRef data : ads) {
                        //只保留类型为1的广告
                        if (data.getAdPatternType() == 1) {
                            // `indexOf` gives the position in the SDK list, not in the filtered
                            // list. With ads [type 2, type 1], the kept ad gets index 1 but is
                            // first in `ydAdNativeList`.
                            int index = ads.indexOf(data);
                            YdNativePojo pojo = new b_2().a(index, data, GdtNativeAdapter.this);
                            pojo.uuid = uuid;
                            ydAdNativeList.add(pojo);
                        }
                    }
                    if (GdtNativeAdapter.this.listener != null) {
                        GdtNativeAdapter.this.listener.onAdDisplay(ydAdNativeList);
                    }
                    // `onSuccess` runs even when the filter kept nothing, in which case the
                    // listener receives an empty list.
                    onSuccess();
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                    // A per-ad error is handled like a no-ad result, through `disposeError`.
                    disposeError(new YdError(adError.a(), adError.b()));
                }

                @Override
                public void onNoAD(AdError adError) {
                    disposeError(new YdError(adError.a(), adError.b()));
                }
            });
            nativeAD.a(adCount);
        }
    }

    @Override
    public void requestTimeout() {
        // The timeout is reported as code "2017423" only when `ration` is set.
        if (ration != null) {
            com.yd.base.b.b_2.a().a(key, uuid, ration, "2017423", "拉取广告时间超时");
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (isTimeout) {
            return;
        }
        if (ads == null || ads.size() == 0) {
            disposeError(new YdError(110, "未能获取到广告信息"));
            return;
        }
        //统计数据
        com.yd.base.b.b_2.a().a(key, uuid, ration);
        // The list exists only on the unified path. Clearing it first means `destroy` releases
        // only the most recent batch.
        if (adDataList != null){
            adDataList.clear();
            adDataList.addAll(ads);
        }
        List<YdNativePojo> ydAdNativeList = new ArrayList<>();
        for (NativeUnifiedADData data : ads) {
            //只保留类型为1的广告
            if (data.getAdPatternType() == 1) {
                // As on the older path, the index refers to the unfiltered SDK list.
                int index = ads.indexOf(data);
                YdNativePojo pojo = new b_2().a(index, data, GdtNativeAdapter.this);
                pojo.uuid = uuid;
                ydAdNativeList.add(pojo);
            }
        }

        if (listener != null) {
            listener.onAdDisplay(ydAdNativeList);
        }
        onSuccess();
    }

    @Override
    public void onNoAD(AdError error) {
        disposeError(new YdError(error.a(), error.b()));
    }

    /**
     * Gives the registry key "广点通_3" in `load`.
     */
    private static int networkType() {
        return 3;
    }

    void reportClick(int index, String nativeKey){
        // With no listener, neither the click callback nor the click statistic is sent.
        if (listener == null) {
            return;
        }
        listener.onAdClick(index, "");
        // Clicks are counted under the per-ad `nativeKey`, not the adapter's `uuid`.
        com.yd.base.b.b_2.a().c(key, nativeKey, ration);
    }

    /**
     * Exposure is counted under the per-ad key, whether or not a listener is set.
     */
    void reportExposure(String nativeKey){
        com.yd.base.b.b_2.a().b(key, nativeKey, ration);
    }

    /**
     * Left empty; all the work of this adapter happens in `handle(AdViewNativeListener)`.
     */
    @Override
    public void handle() {

    }
}
