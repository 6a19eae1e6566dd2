// Stand-in for the old WeChat SDK (libammsdk, served by no registry): WeChat's answer to a request of the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
