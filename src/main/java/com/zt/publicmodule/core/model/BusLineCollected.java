/*
 * Holds one collected bus line for a stop, alongside settings held in earilierStop, soundPath,
 * soundName, ringId and vibrationCounts. It also keeps the weidu and jingdu values and int flags
 * for upload and deletion. It nests the full BusLine, reached through getBusLine and setBusLine.
 * ParcelableHelper writes the instance and builds CREATOR from the class.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zt.publicmodule.core.util.ParcelableHelper;

public class BusLineCollected implements Parcelable {
    public static final Creator<BusLineCollected> CREATOR = ParcelableHelper.newCreator(BusLineCollected.class);
    /**
     * Named stopBusLine but exposed as getBusLine and setBusLine; null until set.
     */
    private BusLine stopBusLine;
    /**
     * Defaults to false and is read through isOpenService.
     */
    private boolean isOpenService;
    /**
     * nearBus starts as the string "-4" rather than null, while the other strings in this
     * declaration start null.
     */
    private String lineId,lineName,stopId,nearBus="-4",soundPath,soundName,ringId,lastQueryTime,cityCode;
	private int earilierStop;//提前几站
    /**
     * weidu and jingdu are doubles starting at 0.0, unlike BusLineNearby, which stores them as
     * strings.
     */
    private double weidu,jingdu;
	/**
	 * direction is an int here, while BusLine keeps direction as a String, so copying between them
	 * needs a conversion.
	 */
	private int vibrationCounts,direction, order, queryTimes;
	/**
	 * upload and isDeleted are ints starting at 0, set through setUpload and setIsDeleted rather
	 * than as booleans.
	 */
	private int upload=0;
    private String currentStopName;//当前站
    private String endStopName;
	/**
	 * A String rather than a boolean, and null until set.
	 */
	private String isInnerRing;
	private int isDeleted = 0;//是否删除

    public BusLine getBusLine() {
        return stopBusLine;
    }

	public String getCityCode() {
		return cityCode;
	}

	public String getCurrentStopName() {
        return currentStopName;
    }

	public int getDirection() {
		return direction;
	}

	public int getEarilierStop() {
        return earilierStop;
    }

    public String getEndStopName() {
        return endStopName;
    }

	public int getIsDeleted() {
		return isDeleted;
	}


	public String getIsInnerRing() {
		return isInnerRing;
	}

	public double getJingdu() {
        return jingdu;
    }

	public String getLastQueryTime() {
		return lastQueryTime;
	}

	public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getNearBus() {
        return nearBus;
    }

    public int getOrder() {
        return order;
    }

	public int getQueryTimes() {
		return queryTimes;
	}

	public String getRingId() {
        return ringId;
    }

    public String getSoundName() {
        return soundName;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getStopId() {
        return stopId;
    }

	public int getUpload() {
		return upload;
	}

	public int getVibrationCounts() {
        return vibrationCounts;
    }

    public double getWeidu() {
        return weidu;
    }

    public boolean isOpenService() {
        return isOpenService;
    }

    public void setBusLine(BusLine stopBusLine) {
        this.stopBusLine = stopBusLine;
    }

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setEarilierStop(int earilierStop) {
        this.earilierStop = earilierStop;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsInnerRing(String isInnerRing) {
		this.isInnerRing = isInnerRing;
	}

	public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

	public void setLastQueryTime(String lastQueryTime) {
		this.lastQueryTime = lastQueryTime;
	}

	public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNearBus(String nearBus) {
        this.nearBus = nearBus;
    }

    public void setOpenService(boolean openService) {
        isOpenService = openService;
    }

    public void setOrder(int order) {
        this.order = order;
    }

	public void setQueryTimes(int queryTimes) {
		this.queryTimes = queryTimes;
	}

	public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

	public void setUpload(int upload) {
		this.upload = upload;
	}

	public void setVibrationCounts(int vibrationCounts) {
        this.vibrationCounts = vibrationCounts;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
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
