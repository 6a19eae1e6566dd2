package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * Registering with the golden-code card's issuer.
 */
public class GoldSyncRegistrationRequest extends CommonRequestBody {
}
