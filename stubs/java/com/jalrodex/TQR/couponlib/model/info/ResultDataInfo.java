// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the signature data it computes for a purchase or a refund.
package com.jalrodex.TQR.couponlib.model.info;

public class ResultDataInfo {
    private String resultMsg;
    private String signParamData;
    private String signBodyData;

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }
}
