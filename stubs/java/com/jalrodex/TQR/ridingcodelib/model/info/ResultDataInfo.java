// Stand-in for the vendor SDK's sign-body result.
package com.jalrodex.TQR.ridingcodelib.model.info;

public class ResultDataInfo {
    public String resultCode;
    public String resultMsg;
    public String signParamData;
    public String signBodyData;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSignParamData() {
        return signParamData;
    }

    public String getSignBodyData() {
        return signBodyData;
    }
}
