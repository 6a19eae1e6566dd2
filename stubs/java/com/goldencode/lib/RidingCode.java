// Stand-in for the golden-code riding-code SDK (com.goldencode.lib): the card and its account live on the maker's server, and no golden-code card is issued here, so every account request answers as the SDK does for a user without an account ("30001").
package com.goldencode.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.goldencode.lib.model.info.ResultDataInfo;

public class RidingCode {
    public static final String NO_ACCOUNT = "30001";
    public static final String NO_ACCOUNT_MSG = "未开通金码账户";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RidingCode() {
    }

    public static RidingCode getInstance(Context context) {
        return new RidingCode();
    }

    public void getAccountInfo(String userId, OnRidingCodeListener l) {
        noAccount(l);
    }

    public void riseRidingCode(String userId, OnRidingCodeListener l) {
        noAccount(l);
    }

    public void registerAccount(String userId, OnRidingCodeListener l) {
        noAccount(l);
    }

    public void updateRealNameData(String signParamData, String sign, OnRidingCodeListener l) {
        noAccount(l);
    }

    public ResultDataInfo realNameSignBodyData(String userId, String name, String idCard, String extra, String phone) {
        ResultDataInfo r = new ResultDataInfo();
        r.resultCode = NO_ACCOUNT;
        r.resultMsg = NO_ACCOUNT_MSG;
        return r;
    }

    private static void noAccount(OnRidingCodeListener l) {
        MAIN.post(() -> l.onFail(NO_ACCOUNT, NO_ACCOUNT_MSG));
    }
}
