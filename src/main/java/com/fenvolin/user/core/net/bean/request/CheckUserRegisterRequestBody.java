/*
 * Body for MeApiServices.checkPhoneRegistered: the common request fields plus a mobile number and
 * a channel type. channelType is boxed, so leaving it unset keeps null instead of 0.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class CheckUserRegisterRequestBody extends CommonRequestBody {

    private Integer channelType;
    private String mobile;

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
