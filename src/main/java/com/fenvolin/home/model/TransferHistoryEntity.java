/*
 * Plain record of one transfer query history entry: the start and the end each have a type, a
 * latitude, a longitude and position text, plus an id and a last-query time. The fields are public
 * and also have getters and setters, so code can change them either way and nothing checks the
 * values.
 */
package com.fenvolin.home.model;

public class TransferHistoryEntity {
    /**
     * Every field starts at its Java default, so an entry built without setters has id 0, both
     * coordinates at 0.0 and null position texts.
     */
    public int id;
    public int startType;
    /**
     * Coordinates are kept as separate doubles per endpoint, so a reader must pair startLat with
     * startLng and endLat with endLng itself.
     */
    public double startLat;
    public double startLng;
    public String startPosition;
    public int endType;
    public double endLat;
    public double endLng;
    public String endPosition;
    /**
     * Stored as a long with no unit or format applied here; whoever writes it decides its meaning.
     */
    public long lastQueryTimes;

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public int getEndType() {
        return endType;
    }

    public int getId() {
        return id;
    }

    public long getLastQueryTimes() {
        return lastQueryTimes;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public int getStartType() {
        return startType;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastQueryTimes(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

}
