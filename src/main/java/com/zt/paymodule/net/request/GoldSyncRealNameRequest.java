package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * The golden-code card holder's real name.
 */
public class GoldSyncRealNameRequest extends CommonRequestBody {
}
