/*
 * Parcelable record tying a line and a stop (lineId, stopId, stop and end-stop names, direction,
 * ring) to alert settings: the number of stops ahead, sound name and path, vibration count and
 * whether the service is on. It also keeps the upload and isDeleted state as ints defaulting to 0,
 * query count and last query time, jingdu and weidu doubles, an order value and a nested BusLine.
 * The nested line is reached through getBusLine and setBusLine rather than accessors named after
 * the field. Parceling is delegated to ParcelableUtil.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

public class BusLineCollected implements Parcelable {

    public static final Parcelable.Creator<BusLineCollected> CREATOR = ParcelableUtil.CREATOR(BusLineCollected.class);

    private String ringId;

    /**
     * 线路ID
     */
    private String lineId;

    /**
     * 站点ID
     */
    private String stopId;

    /**
     * 站点名称
     */
    private String currentStopName;

    /**
     * 提前站数
     */
    private int earilierStop;

    /**
     * 提示音
     */
    private String soundName;

    /**
     * 震动次数
     */
    private int vibrationCounts;

    /**
     * 是否开启服务
     */
    private boolean isOpenService;

    /**
     * 方向
     */
    private int direction;

    /**
     * 最终上传服务器状态
     */
    private int upload = 0;

    /**
     * 是否删除
     */
    private int isDeleted = 0;

    /**
     * 内圈、外圈
     */
    private String isInnerRing;

    private String soundPath;

    private String lineName;

    private String endStopName;

    private String lastQueryTime;

    private String cityCode;

    /**
     * Defaults to the string "-4" rather than null, so getNearBus returns non-null text until a
     * setter stores null.
     */
    private String nearBus = "-4";

    /**
     * Starts at 0, and this class never increments it.
     */
    private int queryTimes;

    /**
     * Plain doubles defaulting to 0.0, so an unset jingdu or weidu looks the same as an explicit
     * zero.
     */
    private double jingdu;

    private int order;

    private double weidu;

    /**
     * Nested BusLine, itself Parcelable, that stays null until setBusLine is called.
     */
    private BusLine stopBusLine;

    public BusLine getBusLine() {
        return stopBusLine;
    }

    public void setBusLine(BusLine stopBusLine) {
        this.stopBusLine = stopBusLine;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    /**
     * 站点名称
     */
    public String getCurrentStopName() {
        return currentStopName;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    /**
     * 提前站数
     */
    public int getEarilierStop() {
        return earilierStop;
    }

    public void setEarilierStop(int earilierStop) {
        this.earilierStop = earilierStop;
    }

    /**
     * 提示音
     */
    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    /**
     * 震动次数
     */
    public int getVibrationCounts() {
        return vibrationCounts;
    }

    public void setVibrationCounts(int vibrationCounts) {
        this.vibrationCounts = vibrationCounts;
    }

    /**
     * 是否开启服务
     */
    public boolean isOpenService() {
        return isOpenService;
    }

    public void setOpenService(boolean openService) {
        isOpenService = openService;
    }

    /**
     * 站点ID
     */
    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    /**
     * An int here, while BusLine and BusEntity store direction as a String, so copying between
     * them needs conversion.
     */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * Starts at 0; any other value comes only from setUpload.
     */
    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    /**
     * Starts at 0; any other value comes only from setIsDeleted.
     */
    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * A text value rather than a boolean, and null until set.
     */
    public String getIsInnerRing() {
        return isInnerRing;
    }

    public void setIsInnerRing(String isInnerRing) {
        this.isInnerRing = isInnerRing;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public String getNearBus() {
        return nearBus;
    }

    public void setNearBus(String nearBus) {
        this.nearBus = nearBus;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public double getJingdu() {
        return jingdu;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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
