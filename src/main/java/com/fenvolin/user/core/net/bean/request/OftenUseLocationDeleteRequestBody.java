/*
 * Declares no fields of its own beyond CommonRequestBody.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class OftenUseLocationDeleteRequestBody extends CommonRequestBody {
}
