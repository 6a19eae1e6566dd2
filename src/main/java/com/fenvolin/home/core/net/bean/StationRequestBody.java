/*
 * A request body that names one stop by stopId beside the inherited CommonRequestBody fields;
 * stopId is null until set.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class StationRequestBody extends CommonRequestBody {
    private String stopId;

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }
}
