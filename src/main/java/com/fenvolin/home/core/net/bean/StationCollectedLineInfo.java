/*
 * Gson bean for one bus line passing a station, bound to one- or two-letter JSON keys through
 * @SerializedName. Every field carries @Expose, so it is still read and written when Gson is built
 * to skip unexposed fields. The accessors only get and set, with no checks or conversion.
 */
package com.fenvolin.home.core.net.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationCollectedLineInfo {

    @Expose
    @SerializedName("e")
    private String endStationName;
    /**
     * Bus times stay as the server's strings, t1 the first and t2 the last, and nothing here
     * parses them or checks their order.
     */
    @SerializedName("t1")
    @Expose
    private String firstBusTime;

    @Expose
    @SerializedName("t2")
    private String lastBusTime;

    @Expose
    @SerializedName("i")
    private String lineId;

    @Expose
    @SerializedName("n")
    private String lineName;

    @Expose
    @SerializedName("ns")
    private String nextStationName;//下一站名称

    /**
     * Price is kept as text, so any number or currency formatting is left to the caller.
     */
    @Expose
    @SerializedName("p")
    private String price;

    @Expose
    @SerializedName("s")
    private String startStationName;

    /**
     * Boxed Integer: when the b key is missing this stays null, and unboxing it into an int would
     * throw NullPointerException.
     */
    @Expose
    @SerializedName("b")
    private Integer stopsFromCurrentStation;//从本站到这条线的站数

    public String getEndStationName() {
        return this.endStationName;
    }

    public String getFirstBusTime() {
        return this.firstBusTime;
    }

    public String getLastBusTime() {
        return this.lastBusTime;
    }

    public String getLineId() {
        return this.lineId;
    }

    public String getLineName() {
        return this.lineName;
    }

    public String getNextStationName() {
        return this.nextStationName;
    }

    public String getPrice() {
        return this.price;
    }

    public String getStartStationName() {
        return this.startStationName;
    }

    public Integer getStopsFromCurrentStation() {
        return this.stopsFromCurrentStation;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setFirstBusTime(String firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public void setLastBusTime(String lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNextStationName(String nextStationName) {
        this.nextStationName = nextStationName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setStopsFromCurrentStation(Integer stopsFromCurrentStation) {
        this.stopsFromCurrentStation = stopsFromCurrentStation;
    }
}
