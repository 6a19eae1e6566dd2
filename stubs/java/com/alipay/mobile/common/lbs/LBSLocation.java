// Stand-in for mPaaS's location fix (mPaaS is not served): the point, its street and city code, as the locating code fills them.
package com.alipay.mobile.common.lbs;

public class LBSLocation {
    private double latitude;
    private double longitude;
    private String street;
    private String cityCode;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
