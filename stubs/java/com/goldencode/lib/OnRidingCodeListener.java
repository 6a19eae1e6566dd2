// Stand-in for the golden-code SDK's result listener (com.goldencode.lib).
package com.goldencode.lib;

public interface OnRidingCodeListener {
    void onSuccess(String resultCode, String resultMsg, Object body);

    void onFail(String resultCode, String resultMsg);
}
