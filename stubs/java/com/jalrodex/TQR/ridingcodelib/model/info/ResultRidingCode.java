// Stand-in for the vendor SDK's riding-code result: a hex ridingCode when resultCode is "00000".
package com.jalrodex.TQR.ridingcodelib.model.info;

public class ResultRidingCode {
    public String resultCode;
    public String resultMsg;
    public String ridingCode;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getRidingCode() {
        return ridingCode;
    }
}
