// Stand-in for the YD feed SDK's ad manager (its core and ad server are not in the tree): no ad is served, so requests fail; reward and stay-time reports go nowhere.
package com.yd.em.d;

import com.yd.em.h5.EmH5Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void requestAd(String videoId, String channelId, String newsId, AdCallback callback) {
        callback.onFailure();
    }

    public void fetchResult(String rewardId, EmH5Activity.ToastCallback callback) {
    }

    public void reportDuration(String locationId, String catId, int type, String newsId, int seconds) {
    }
}
