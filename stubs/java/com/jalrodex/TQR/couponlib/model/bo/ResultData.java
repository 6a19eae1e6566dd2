// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the envelope of its answers (resultCode "00000" is success).
package com.jalrodex.TQR.couponlib.model.bo;

import java.util.List;

public class ResultData<T> {
    private String resultCode;
    private String resultMsg;
    private int resultCount;
    private List<T> body;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getResultCount() {
        return resultCount;
    }

    public List<T> getBody() {
        return body;
    }
}
