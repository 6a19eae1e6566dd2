/*
 * Parcelable record used as a multi-type list item that stands for either a line or a station,
 * chosen by the boolean type flag. getItemType maps true to HISTORY_BUS_LINE and false to
 * HISTORY_BUS_STATION. The object therefore carries both place fields (lng, lat, name) and line
 * fields (lineName, start, end, direction, first and last times), and only the ones matching the
 * flag are meaningful. Query count, last query time and a selection flag complete the record.
 * Parceling goes through ParcelableUtil via CREATOR and writeToParcel.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

/**
 * 线路实体类
 */
public class BusEntity implements Parcelable, BusQueryMultipleItem {

    /**
     * Built by ParcelableUtil from the class itself, so reading from a Parcel depends on that
     * helper rather than on a hand-written constructor.
     */
    public static final Parcelable.Creator<BusEntity> CREATOR = ParcelableUtil.CREATOR(BusEntity.class);

    private String id;

    /**
     * 定位地点经度
     */
    private String lng;
    /**
     * 定位地点纬度
     */
    private String lat;
    /**
     * 定位地点
     */
    private String name;

    private String cityCode;

    /**
     * Discriminator for getItemType: true marks a line entry, and false, the default, marks a
     * station entry.
     */
    private boolean type;

    /**
     * 线路名字
     */
    private String lineName;
    /**
     * 线路起点
     */
    private String startName;
    /**
     * 线路终点
     */
    private String endName;
    /**
     * 方向
     */
    private String direction;
    /**
     * 末班车时间
     */
    private String lastHour;

    /**
     * 首班车时间
     */
    private String earlyHour;

    /**
     * Kept as a plain string, and this class neither formats nor parses it.
     */
    private String lastQueryTime;

    /**
     * Starts at zero and nothing here increments it, so counting is done through setQueryTimes.
     */
    private int queryTimes;


    /**
     * Selection flag, false until setSelected(true) is called.
     */
    private boolean isSelected;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getEarlyHour() {
        return earlyHour;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        // Example: with type true this returns HISTORY_BUS_LINE (10); with type false it returns
        // HISTORY_BUS_STATION (11).
        return type ? HISTORY_BUS_LINE : HISTORY_BUS_STATION;
    }

    public String getLastHour() {
        return lastHour;
    }

    public void setLastHour(String lastHour) {
        this.lastHour = lastHour;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLng() {
        return lng;
    }

    /**
     * lng and lat are strings, unlike the double coordinates in SoltaRia and BusLineCollected.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Returns the same field as isType; the two accessors are interchangeable.
     */
    public boolean type() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
}
