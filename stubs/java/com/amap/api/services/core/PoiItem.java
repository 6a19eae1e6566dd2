// Stand-in for AMap's search SDK (its answers come from AMap's servers): one place found by a search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place found by a search. Its Parcel form is id, point, title, snippet, city name, city code,
 * area name and distance. CREATOR reads these back in the same order, through the constructor's
 * left-to-right arguments and then the fields, so writeToParcel and CREATOR must change together.
 */
public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityName, cityCode, adName;
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getCityCode() { return cityCode; }

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }

    public String getAdName() { return adName; }

    public void setAdName(String adName) { this.adName = adName; }

    /** Metres from the search's centre, or -1 when the search had none. */
    public int getDistance() { return distance; }

    public void setDistance(int distance) { this.distance = distance; }

    @Override public String toString() { return title; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiId);
        out.writeParcelable(latLonPoint, flags);
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(cityName);
        out.writeString(cityCode);
        out.writeString(adName);
        out.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString(), in.readParcelable(LatLonPoint.class.getClassLoader()), in.readString(), in.readString());
            item.cityName = in.readString();
            item.cityCode = in.readString();
            item.adName = in.readString();
            item.distance = in.readInt();
            return item;
        }

        @Override public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };
}
