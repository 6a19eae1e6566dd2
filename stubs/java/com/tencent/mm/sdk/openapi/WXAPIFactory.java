// Stand-in for the old WeChat SDK (libammsdk, served by no registry): WeChat starts the app's entry
// screen with its answer in the intent (command type and error code); handleIntent hands it over.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Every intent goes to onResp here; the SDK hands requests from WeChat to onReq, which is
        // never called.
        return (intent, handler) -> {
            if (intent == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) return false;
            int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        };
    }
}
