/*
 * Body for MeApiServices.getDynamicMenu, adding a position code and a version to the common
 * fields. Here version is a String, unlike the Integer in CheckVersionRequestBody.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class DynamicModelRequestBody extends CommonRequestBody {

    private String positionCode;
    private String version;

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
