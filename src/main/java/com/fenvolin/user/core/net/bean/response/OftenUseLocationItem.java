/*
 * Represents one saved location: its city, coordinates, display name and detail, tagged with an
 * integer type. The three constants name the type values, but neither the constructor nor the
 * setter limits locationType to them. Coordinates are kept as strings, so callers convert them
 * before any numeric use.
 */
package com.fenvolin.user.core.net.bean.response;

import java.io.Serializable;

public class OftenUseLocationItem implements Serializable {
    /**
     * The type constants run 1 to 3; a type of 0 or 4 is still accepted and simply matches none of
     * them.
     */
    public static final int HOME = 1;
    public static final int COMPANY = 2; //公司
    public static final int FAVORITE = 3;

    private String cityCode;
    private String cityName;
    private String gaudCode;
    /**
     * Stays 0 until set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * Coordinates are strings; Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on bad text, so check before converting.
     */
    private String latitudeInfo;
    private String locationDetail;
    private String locationName;
    private int locationType;
    private String longitudeInfo;

    /**
     * The only declared constructor, so any instance built in code must be given a type up front;
     * setLocationType can still change it later.
     */
    public OftenUseLocationItem(int locationType) {
        this.locationType = locationType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getGaudCode() {
        return gaudCode;
    }

    public int getId() {
        return id;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGaudCode(String gaudCode) {
        this.gaudCode = gaudCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }
}
