// Stand-in for WeChat's OpenSDK (its classes fail the JVM's bytecode verifier and WeChat is an app): the mini-program launch request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        public String userName;
        public String path = "";
        public int miniprogramType = 0;
    }
}
