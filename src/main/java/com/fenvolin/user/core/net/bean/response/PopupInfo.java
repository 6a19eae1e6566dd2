/*
 * Describes a popup: image, link, title, jump type, login flag and an hour interval, all stored as
 * given. The int fields default to 0 when unset, and nothing here derives or checks a value.
 */
package com.fenvolin.user.core.net.bean.response;

import java.io.Serializable;

public class PopupInfo implements Serializable {
    String bannerImageUrl;
    String detailUrl;
    /**
     * The underscore form is kept in the field and in both accessor names, so all three must
     * change together.
     */
    int interval_hour;
    int isNeedLogin;
    int jumpType;
    String title;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Returns the raw int; nothing here turns it into a duration or checks it, so 0 or a negative
     * value reaches callers unchanged.
     */
    public int getInterval_hour() {
        return interval_hour;
    }

    /**
     * Named getIsNeedLogin here but isNeedLogin() in the HomeResponseBody items, although the
     * field name is the same.
     */
    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setInterval_hour(int interval_hour) {
        this.interval_hour = interval_hour;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
