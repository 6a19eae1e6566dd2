/*
 * Plain data holder grouping a list of Ad entries with cid, close and no strings. Every field
 * starts null and is reached only through its getter and setter.
 */
package com.fenvolin.common.model;

import java.util.List;

public class AdLine {
    private List<Ad> ad;

    private String cid;

    private String close;

    private String no;

    public List<Ad> getAd() {
        return ad;
    }

    public String getCid() {
        return cid;
    }

    public String getClose() {
        return close;
    }

    public String getNo() {
        return no;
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

    public void setNo(String no) {
        this.no = no;
    }
}
