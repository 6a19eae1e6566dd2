/*
 * Plain mutable holder for one position with no logic: each setter stores its argument as given
 * and each getter returns it.
 */
package com.fenvolin.common.model;

/** A location fix handed from the AMap client to the app's listeners. */
public class CustomLocation {
    /**
     * adCode and cityCode are separate fields; setting one leaves the other as it was.
     */
    private String adCode;
    /**
     * Primitive doubles default to 0.0, so a fix never given coordinates reads as 0,0 and cannot
     * be told from a real point there.
     */
    private double latitude;
    private double longitude;
    /**
     * String fields stay null until set; nothing here turns null into empty text, unlike the
     * LocationInfo fill in LocationManager.
     */
    private String city;
    private String province;
    private String district;
    private String address;
    private String cityCode;
    private String street;
    private String aoiName;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}
