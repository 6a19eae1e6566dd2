/*
 * Plain data holder pairing a list of Ad entries with cid, close and code strings. The fields
 * start null and are reached only through getters and setters.
 */
package com.fenvolin.common.model;

import java.util.List;

public class AdNormal {
    private List<Ad> ad;

    private String cid;

    private String close;

    private String code;

    public List<Ad> getAd() {
        return ad;
    }

    public String getCid() {
        return cid;
    }

    public String getClose() {
        return close;
    }

    public String getCode() {
        return code;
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

    public void setCode(String code) {
        this.code = code;
    }
}
