// Stand-in for the ride-code vendor SDK's account listener (com.jalrodex.TQR account library).
package com.jalrodex.TQR.accountcodelib;

public interface OnAccountCodeListener {
    void onSuccess(String resultCode, String resultMsg, Object body);

    void onFail(String resultCode, String resultMsg);
}
