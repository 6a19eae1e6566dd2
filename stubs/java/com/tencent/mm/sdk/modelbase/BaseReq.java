// Stand-in for the old WeChat SDK (libammsdk, served by no registry): a request WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
