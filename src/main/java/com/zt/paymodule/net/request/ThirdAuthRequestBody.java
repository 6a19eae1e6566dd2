package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * A third-party (Alipay) user's authorisation.
 */
public class ThirdAuthRequestBody extends CommonRequestBody {
}
