package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * Body of the resource endpoints that take their address as @Url; only the common fields.
 */
public class CommResourcesRequestBody extends CommonRequestBody {
}
