// Stand-in for the old WeChat SDK (libammsdk, served by no registry): the command types of its messages.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
