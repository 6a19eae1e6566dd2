package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * Opening the user's self card.
 */
public class SelfOpenCardRequestBody extends CommonRequestBody {
}
