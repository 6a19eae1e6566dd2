/*
 * Body for MeApiServices.unbindThridUser, adding a channel type and a user id. Here channelType is
 * a String, whereas CheckUserRegisterRequestBody and LoginRequestBody hold it as an Integer.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class UnbindAlipayUserRequestBody extends CommonRequestBody {

    private String channelType;
    private String userId;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
