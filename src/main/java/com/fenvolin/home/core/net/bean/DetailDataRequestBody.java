/*
 * Request body that names a line by its id, with an optional stop number added through a setter
 * after construction.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class DetailDataRequestBody extends CommonRequestBody {
    private String lineId;
    private String stopNo;

    /**
     * Only lineId is taken here, so stopNo stays null unless setStopNo is called.
     */
    public DetailDataRequestBody(String lineId) {
        this.lineId = lineId;

    }

    public String getLineId() {
        return lineId;
    }

    public String getStopNo() {
        return stopNo;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setStopNo(String stopNo) {
        this.stopNo = stopNo;
    }
}
