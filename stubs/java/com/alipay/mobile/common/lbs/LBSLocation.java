// Stand-in for mPaaS LBS's location result (mPaaS is not served): a position with its street and city code.
package com.alipay.mobile.common.lbs;

public class LBSLocation {
    private final double latitude;
    private final double longitude;
    private final String street;
    private final String cityCode;

    public LBSLocation(double latitude, double longitude, String street, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.street = street;
        this.cityCode = cityCode;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getStreet() { return street; }

    public String getCityCode() { return cityCode; }

    @Override
    public String toString() { return "LBSLocation[" + latitude + "," + longitude + "]"; }
}
