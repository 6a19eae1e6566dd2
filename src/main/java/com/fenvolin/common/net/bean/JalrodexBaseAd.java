/*
 * Serializable ad entry of the kind held in the GetAdResponse lists. Its numeric fields are
 * primitives, so any that are absent read as 0. asEnable is the only method with logic, and the
 * rest are plain accessors with no validation.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;

public class JalrodexBaseAd implements Serializable {

    private int adTypeId;
    private String bannerImageUrl;
    private String code;
    /**
     * createTime and updateTime are stored as given, with no unit conversion, and read 0 when
     * absent.
     */
    private long createTime;
    private String description;
    private String detailUrl;
    /**
     * Kept as the raw int; asEnable() turns it into a boolean.
     */
    private int enable;
    private long id;
    /**
     * Gson, which fills GetAdResponse's lists of this type, maps JSON keys to field names by
     * default, so renaming indexNumer would change the key it reads.
     */
    private int indexNumer;
    private String title;
    private long updateTime;
    private String jalrodexAppId;

    /**
     * True only when enable is exactly 1. For example, 0, 2 and an absent value (0) all give
     * false.
     */
    public boolean asEnable() {
        return enable == 1;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public int getIndexNumer() {
        return indexNumer;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexNumer(int indexNumer) {
        this.indexNumer = indexNumer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
