// Stand-in for WeChat's OpenSDK (its classes fail the JVM's bytecode verifier and WeChat is an app): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
