// Stand-in for WeChat's OpenSDK (its classes fail the JVM's bytecode verifier and WeChat is an app): a login authorisation.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    /** WeChat's answer: the authorisation code the app's server exchanges for the user. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
