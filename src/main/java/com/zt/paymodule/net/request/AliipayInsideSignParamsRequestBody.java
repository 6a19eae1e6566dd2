package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * The Alipay-inside card's sign parameters.
 */
public class AliipayInsideSignParamsRequestBody extends CommonRequestBody {
}
