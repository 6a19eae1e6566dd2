// Stand-in for the ride-code vendor SDK's riding-code listener (com.jalrodex.TQR riding-code library).
package com.jalrodex.TQR.ridingcodelib;

public interface OnRidingCodeListener {
    void onSuccess(String resultCode, String resultMsg, String body);

    void onFail(String resultCode, String resultMsg);
}
