/*
 * Request body that adds a line code and a stop number to the CommonRequestBody fields.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class LineCrowdRequest extends CommonRequestBody {
    /**
     * Starts as an empty string rather than null, while stopNo defaults to 0.
     */
    private String lineCode = "";
    private int stopNo;

    public String getLineCode() {
        return lineCode;
    }

    public int getStopNo() {
        return stopNo;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setStopNo(int stopNo) {
        this.stopNo = stopNo;
    }
}
