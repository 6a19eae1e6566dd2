// Stand-in for AMap's geocoding search (its answers come from AMap's servers): the address of a position and the places near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress, city, cityCode;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String city, String cityCode, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.cityCode = cityCode;
        this.pois = pois;
    }

    public String getFormatAddress() { return formatAddress; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    /** The places within the query's radius, nearest first. */
    public List<PoiItem> getPois() { return pois; }
}
