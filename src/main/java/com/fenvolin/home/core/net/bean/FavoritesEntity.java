/*
 * Plain pair of two strings, l and s, fixed at construction and replaceable through setters.
 * NearbyRequestBody sends a list of these pairs.
 */
package com.fenvolin.home.core.net.bean;

public class FavoritesEntity {
    private String l;
    private String s;

    public FavoritesEntity(String l, String s) {
        this.l = l;
        this.s = s;
    }

    public String getL() {
        return l;
    }

    public String getS() {
        return s;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setS(String s) {
        this.s = s;
    }
}
