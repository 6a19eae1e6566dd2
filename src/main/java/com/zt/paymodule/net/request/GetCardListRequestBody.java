package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * The logged-in user's ride cards.
 */
public class GetCardListRequestBody extends CommonRequestBody {
}
