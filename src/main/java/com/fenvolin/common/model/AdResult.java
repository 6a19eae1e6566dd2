/*
 * Top-level ad container with one list per grouping: plain Ad entries plus AdLine, AdLocation,
 * AdNormal and AdStop groups. No list is initialised, so each getter returns null until its setter
 * runs. The setters keep a reference to the caller's list.
 */
package com.fenvolin.common.model;

import java.util.List;

public class AdResult {
    private List<Ad> ad;

    private List<AdLine> line;

    private List<AdLocation> location;

    private List<AdNormal> normal;

    private List<AdStop> stop;

    public List<Ad> getAd() {
        return ad;
    }

    public List<AdLine> getLine() {
        return line;
    }

    public List<AdLocation> getLocation() {
        return location;
    }

    public List<AdNormal> getNormal() {
        return normal;
    }

    public List<AdStop> getStop() {
        return stop;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

    public void setLine(List<AdLine> line) {
        this.line = line;
    }

    public void setLocation(List<AdLocation> location) {
        this.location = location;
    }

    public void setNormal(List<AdNormal> normal) {
        this.normal = normal;
    }

    public void setStop(List<AdStop> stop) {
        this.stop = stop;
    }
}
