package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * Opening the golden-code card.
 */
public class GoldSyncOpenCardRequest extends CommonRequestBody {
}
