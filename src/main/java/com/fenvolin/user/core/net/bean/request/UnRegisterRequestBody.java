/*
 * Body for MeApiServices.unRegister; it declares no fields beyond those of CommonRequestBody.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class UnRegisterRequestBody extends CommonRequestBody {
    //自定义业务参数
}
