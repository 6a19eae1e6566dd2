/*
 * Serializable response bean for one resource entry: a banner image, a detail link, a title, a
 * program position code and three third-party city and model strings. Every field is a nullable
 * string filled by setters or a deserializer. Apart from the MODEL_NEWS constant, the class holds
 * no logic.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;

public class CommResourcesResponse implements Serializable {

    /**
     * Static final fields are skipped by Java serialization and by Gson's default settings, so
     * this code string is never written out with an instance.
     */
    public static final String MODEL_NEWS = "MODE37";

    private String bannerImageUrl;
    private String detailUrl;
    private String programPositionCode;
    private String thirdCityKey;
    private String thirdCityUrl;
    private String thirdModelKey;
    private String title;


    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getProgramPositionCode() {
        return programPositionCode;
    }

    public String getThirdCityKey() {
        return thirdCityKey;
    }

    public String getThirdCityUrl() {
        return thirdCityUrl;
    }

    public String getThirdModelKey() {
        return thirdModelKey;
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

    public void setProgramPositionCode(String programPositionCode) {
        this.programPositionCode = programPositionCode;
    }

    public void setThirdCityKey(String thirdCityKey) {
        this.thirdCityKey = thirdCityKey;
    }

    public void setThirdCityUrl(String thirdCityUrl) {
        this.thirdCityUrl = thirdCityUrl;
    }

    public void setThirdModelKey(String thirdModelKey) {
        this.thirdModelKey = thirdModelKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
