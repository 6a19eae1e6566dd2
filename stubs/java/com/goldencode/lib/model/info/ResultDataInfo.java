// Stand-in for the golden-code SDK's sign-body result (com.goldencode.lib).
package com.goldencode.lib.model.info;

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
