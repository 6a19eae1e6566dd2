/*
 * Holds one bus query row with names, service hours, coordinates, city, direction, query count and
 * last query time. As a BusQueryMultipleItem it reports item type 10 or 11 depending on the type
 * flag. ParcelableHelper writes the instance and builds CREATOR from the class.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableHelper;

public class BusEntity implements Parcelable,BusQueryMultipleItem {
    public static final Creator<BusEntity> CREATOR = ParcelableHelper.newCreator(BusEntity.class);
    /**
     * Selects the item type: true gives 10, and false, the default, gives 11. Both isType and
     * type() return it.
     */
    private boolean type;
    /**
     * Row selection state; false until setSelected(true) is called.
     */
    private boolean isSelected;
    /**
     * Hours and coordinates are kept as strings, so any arithmetic needs the caller to parse them
     * first.
     */
    private String earlyHour;
    private String lastHour;
    private String lastQueryTime;
    private String startName;
    private String endName;
    private String name;
    private String lat;
    private String lng;
    private String id;
	private String lineName;
	/**
	 * Defaults to zero; only setQueryTimes changes it, and nothing here increments it.
	 */
	private int queryTimes;
	private String cityCode;
	private String direction;

	public String getCityCode() {
		return cityCode;
	}

	public String getDirection() {
		return direction;
	}

	public String getEarlyHour() {
		return earlyHour;
	}

	public String getEndName() {
		return endName;
	}

	public String getId() {
		return id;
	}

	@Override
	public int getItemType() {
		// For example, setType(true) makes this return 10, while a fresh instance returns 11.
		return type ? 10 : 11;
	}

	public String getLastHour() {
		return lastHour;
	}

	public String getLastQueryTime() {
		return lastQueryTime;
	}

	public String getLat() {
		return lat;
	}

	public String getLineName() {
		return lineName;
	}

	public String getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}

	public int getQueryTimes() {
		return queryTimes;
	}

	public String getStartName() {
		return startName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isType() {
		return type;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEarlyHour(String earlyHour) {
		this.earlyHour = earlyHour;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastHour(String lastHour) {
		this.lastHour = lastHour;
	}

	public void setLastQueryTime(String lastQueryTime) {
		this.lastQueryTime = lastQueryTime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQueryTimes(int queryTimes) {
		this.queryTimes = queryTimes;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public void setType(boolean type) {
		this.type = type;
	}

	/**
	 * Returns the same value as isType, under a second name.
	 */
	public boolean type(){
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		ParcelableHelper.write(this, parcel, i);
	}
}
