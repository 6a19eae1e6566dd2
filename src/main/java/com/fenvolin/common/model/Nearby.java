/*
 * Holds one flat record about a nearby stop and line: stop id and name, line id and name, next
 * stop name, distance, order, type, and coordinates kept as doubles in jingdu and weidu. Next to
 * the plain fields sit copies suffixed 0 and 1 for distance, lineId and nextStopName. Every member
 * is a getter or setter over a single field with no checks, so unset numbers read 0 and unset
 * strings read null.
 */
package com.fenvolin.common.model;

public class Nearby {
    private int distance;
    private int distance0;
    private int distance1;
    private double jingdu;
    private String lineId;
    private String lineId0;
    private String lineId1;
    private String lineName;
    private String nextStopName;
    private String nextStopName0;
    private String nextStopName1;
    private int order;
    private String stopId;
    private String stopName;
    private String type;
    private double weidu;

    public int getDistance() {
        return distance;
    }

    public int getDistance0() {
        return distance0;
    }

    public int getDistance1() {
        return distance1;
    }

    /**
     * Named for an end stop but returns nextStopName0, the same field setEndStopName0 writes;
     * there is no separate end-stop field.
     */
    public String getEndStopName0() {
        return nextStopName0;
    }

    /**
     * Likewise returns nextStopName1, the field setEndStopName1 writes.
     */
    public String getEndStopName1() {
        return nextStopName1;
    }

    public double getJingdu() {
        return jingdu;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineId0() {
        return lineId0;
    }

    public String getLineId1() {
        return lineId1;
    }

    public String getLineName() {
        return lineName;
    }

    public String getNextStopName() {
        return nextStopName;
    }

    public int getOrder() {
        return order;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public String getType() {
        return type;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistance0(int distance0) {
        this.distance0 = distance0;
    }

    public void setDistance1(int distance1) {
        this.distance1 = distance1;
    }

    /**
     * Writes nextStopName0, so getEndStopName0 reads back exactly this value.
     */
    public void setEndStopName0(String nextStopName0) {
        this.nextStopName0 = nextStopName0;
    }

    /**
     * Stores into nextStopName1, which getEndStopName1 reads back.
     */
    public void setEndStopName1(String nextStopName1) {
        this.nextStopName1 = nextStopName1;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineId0(String lineId0) {
        this.lineId0 = lineId0;
    }

    public void setLineId1(String lineId1) {
        this.lineId1 = lineId1;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNextStopName(String nextStopName) {
        this.nextStopName = nextStopName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }
}
