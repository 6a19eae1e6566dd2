/*
 * Body for MeApiServices.oftenUseLocationAdd, describing one saved location: city code and name,
 * gaudCode, latitude and longitude, a name, detail text and a location type. Coordinates are kept
 * as Strings, so the caller decides their format and precision; nothing here parses or checks
 * them.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class OftenUseLocationSaveRequestBody extends CommonRequestBody {

    private String cityCode;
    private String cityName;
    private String gaudCode;
    /**
     * Latitude and longitude have separate setters and nothing ties them together, so setting one
     * alone leaves the other null.
     */
    private String latitudeInfo;
    private String locationDetail;
    private String locationName;
    /**
     * The only non-String field; it is a primitive int, so a body built without setLocationType
     * carries 0 rather than null.
     */
    private int locationType;
    private String longitudeInfo;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGaudCode() {
        return gaudCode;
    }

    public void setGaudCode(String gaudCode) {
        this.gaudCode = gaudCode;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }
}
