package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * Binding an Alipay user to the account anyway.
 */
public class ForceThridUserBindRequestBody extends CommonRequestBody {
}
