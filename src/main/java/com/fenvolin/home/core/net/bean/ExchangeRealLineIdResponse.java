/*
 * Serializable response that pairs a line name with a realLineId. The explicit no-argument
 * constructor lets an instance be created empty and then filled through the setters.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;

public class ExchangeRealLineIdResponse implements Serializable {

    private String lineName;
    private String realLineId;

    public ExchangeRealLineIdResponse() {
    }

    public String getLineName() {
        return lineName;
    }

    public String getRealLineId() {
        return realLineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setRealLineId(String realLineId) {
        this.realLineId = realLineId;
    }
}
