// Stand-in for WeChat's OpenSDK (its classes fail the JVM's bytecode verifier and WeChat is an app): a shared mini program.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject extends WXWebpageObject {
    public int miniprogramType;
    public String userName;
    public String path;
}
