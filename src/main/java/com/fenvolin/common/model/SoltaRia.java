/*
 * Parcelable snapshot of one vehicle: id, number, type, latitude and longitude as doubles, an
 * order value and an int arrival flag. asArrived turns the flag into a boolean that is true only
 * when the value is exactly 1. Latitude and longitude default to 0.0 until set. Parceling is
 * delegated to ParcelableUtil.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

public class SoltaRia implements Parcelable {
    public static final Parcelable.Creator<SoltaRia> CREATOR = ParcelableUtil.CREATOR(SoltaRia.class);
    /**
     * 车辆ID
     */
    private String busId;
    /**
     * 车次
     */
    private String busNo;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 公交类型
     */
    private String busType;
    private int busOrder;
    /**
     * Read as a boolean only through asArrived; a value other than 1 counts as not arrived.
     */
    private int arrived;

    /**
     * Example: arrived 1 gives true, while arrived 0 or 2 gives false.
     */
    public boolean asArrived() {
        return arrived == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getArrived() {
        return arrived;
    }

    public String getBusId() {
        return busId;
    }

    public String getBusNo() {
        return busNo;
    }

    public int getBusOrder() {
        return busOrder;
    }

    public String getBusType() {
        return busType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setArrived(int arrived) {
        this.arrived = arrived;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setBusOrder(int busOrder) {
        this.busOrder = busOrder;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    /**
     * Takes a boxed Double that is unboxed on assignment, so passing null throws
     * NullPointerException; setLongitude takes a primitive double instead.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
