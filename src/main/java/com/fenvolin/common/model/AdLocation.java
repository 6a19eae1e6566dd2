/*
 * Plain data holder pairing a list of Ad entries with cid and close strings plus jingdu, weidu and
 * radius. All values, including the numeric-looking ones, are kept as strings that start null, and
 * nothing here parses them.
 */
package com.fenvolin.common.model;

import java.util.List;

public class AdLocation {
    private List<Ad> ad;

    private String cid;

    private String close;

    private String jingdu;

    /**
     * Held as text, unlike the int radius in AdType, so callers must parse it before doing
     * arithmetic.
     */
    private String radius;

    private String weidu;

    public List<Ad> getAd() {
        return ad;
    }

    public String getCid() {
        return cid;
    }

    public String getClose() {
        return close;
    }

    public String getJingdu() {
        return jingdu;
    }

    public String getRadius() {
        return radius;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }
}
