/*
 * Flat record holding cid, isClose, codeName, lineNumber, stopName, jingdu, weidu, radius and
 * type. The strings default to empty rather than null. jingdu and weidu are doubles and radius is
 * an int, all defaulting to zero. A getter returns null only if a setter has stored null.
 */
package com.fenvolin.common.model;

public class AdType {
    private String cid="";
    private String isClose="";
    private String codeName="";
    private String lineNumber="";
    private String stopName="";
    /**
     * Held as double here, while AdLocation keeps jingdu and weidu as strings, so moving values
     * between the two needs explicit conversion.
     */
    private double jingdu=0;
    private double weidu=0;
    /**
     * Zero is both the default and a value a setter can store, so an unset radius looks the same
     * as an explicit zero.
     */
    private int radius=0;
    private String type="";

    public String getCid() {
        return cid;
    }

    public String getCodeName() {
        return codeName;
    }

    public String getIsClose() {
        return isClose;
    }

    public double getJingdu() {
        return jingdu;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public int getRadius() {
        return radius;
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

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public void setRadius(int radius) {
        this.radius = radius;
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
