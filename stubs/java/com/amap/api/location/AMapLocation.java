// Stand-in for AMap's location SDK (it needs AMap's servers and a GPS): one location fix, or an error.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String aoiName;
    private final String cityCode;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address, String aoiName, String cityCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.aoiName = aoiName;
        this.cityCode = cityCode;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddress() { return address; }
    public String getAoiName() { return aoiName; }
    public String getCityCode() { return cityCode; }
    // The stand-in's fixes all lie in Xining (city code 0971); a failed fix names no place.
    public String getProvince() { return cityCode == null ? null : "青海省"; }
    public String getCity() { return cityCode == null ? null : "西宁市"; }
    public String getAdCode() { return cityCode == null ? null : "630100"; }
    /**
     * AMap fills district and street from its reverse geocoding, but here a successful fix always
     * has both empty.
     */
    public String getDistrict() { return cityCode == null ? null : ""; }
    public String getStreet() { return cityCode == null ? null : ""; }
}
