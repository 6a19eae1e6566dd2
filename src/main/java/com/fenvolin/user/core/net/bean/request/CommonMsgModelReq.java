/*
 * Body for getLauncherCommonMsgList, adding a single code string to the common request fields.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class CommonMsgModelReq extends CommonRequestBody {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
