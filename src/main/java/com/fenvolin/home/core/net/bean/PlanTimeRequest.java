/*
 * Request body that adds one line code to the CommonRequestBody fields; the code stays null until
 * setLineCode is called.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class PlanTimeRequest extends CommonRequestBody {

    private String lineCode;


    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
