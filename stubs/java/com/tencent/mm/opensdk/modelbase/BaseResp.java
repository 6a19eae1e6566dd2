// Stand-in for WeChat's OpenSDK (its classes fail the JVM's bytecode verifier and WeChat is an app): an answer from WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 done, -2 cancelled by the user. */
    public int errCode;
}
