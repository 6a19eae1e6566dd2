package com.fenvolin.home.model;

import java.io.Serializable;

/**
 * Serializable with no fixed serialVersionUID; any field change alters the computed one.
 */
public class RenteVoBusRealData implements Serializable {

    private String firBusData;
    private String secBusData;

    public RenteVoBusRealData() {
    }

    public String getFirBusData() {
        return this.firBusData;
    }

    public String getSecBusData() {
        return this.secBusData;
    }

    /** The first bus's arrival text, as the older list of legs shows it. */
    public String getFirstBusText() {
        return this.firBusData;
    }

    /** The second bus's arrival text. */
    public String getSecondBusText() {
        return this.secBusData;
    }

    public void setFirBusData(String firBusData) {
        this.firBusData = firBusData;
    }

    public void setSecBusData(String secBusData) {
        this.secBusData = secBusData;
    }

}
