/*
 * Serializable bean with the same seven fields and accessors as CommonAdModel. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or changing members
 * can make earlier serialized forms unreadable.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;

public class CommonMsgModel implements Serializable {

    String bannerImageUrl;
    String description;
    String detailUrl;
    int id;
    /**
     * Stored as an int: isNeedLogin() returns it unchanged and setNeedLogin() overwrites it.
     */
    int isNeedLogin;
    int jumpType;
    String title;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public int isNeedLogin() {
        return isNeedLogin;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedLogin(int needLogin) {
        isNeedLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
