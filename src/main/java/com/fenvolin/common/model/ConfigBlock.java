/*
 * Plain mutable holder with no checks or conversion; each getter returns what its setter stored.
 */
package com.fenvolin.common.model;

/**
 * One entry of server configuration: a banner, a grid cell, a notice, a news item or an ad. A tap
 * opens detailUrl; isNeedLogin 1 asks for login first.
 */
public class ConfigBlock {
    /**
     * id, jumpType and intervalHour are boxed, so they stay null when never set, and unboxing a
     * null one into an int throws.
     */
    private Integer id;
    private String title;
    private String description;
    private String remark;
    /**
     * The image NewActivitiesAlertDialog loads with Glide for each page.
     */
    private String bannerImageUrl;
    private String detailUrl;
    private Integer jumpType;
    /**
     * A primitive int, so an unset value reads 0 and never null.
     */
    private int isNeedLogin;
    private Integer intervalHour;
    /**
     * Both times are kept as the raw strings given; nothing here parses them.
     */
    private String updateTime;
    private String createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public Integer getIntervalHour() {
        return intervalHour;
    }

    public void setIntervalHour(Integer intervalHour) {
        this.intervalHour = intervalHour;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
