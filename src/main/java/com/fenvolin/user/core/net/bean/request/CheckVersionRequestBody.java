/*
 * Body for MeApiServices.checkVersicon, adding a client type and an integer version to the common
 * fields. Both are boxed Integers, so unset values stay null rather than 0.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class CheckVersionRequestBody extends CommonRequestBody {

    private Integer clientType;
    private Integer version;

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
