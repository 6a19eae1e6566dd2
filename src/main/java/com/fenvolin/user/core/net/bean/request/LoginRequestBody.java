/*
 * Body for MeApiServices.login, holding userId with a password, a verification code and its flag,
 * plus the channel and client types. All numeric fields are boxed Integers, so any left unset
 * stays null instead of defaulting to 0, unlike the int fields of RegisterRequestBody.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class LoginRequestBody extends CommonRequestBody {

    private Integer channelType;
    private Integer clientType;
    private String password;
    private String userId;
    private String verifyCode;
    /**
     * Because this is boxed, leaving the flag unset (null) and calling setVerifyFlag(0) remain
     * distinguishable.
     */
    private Integer verifyFlag;

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public Integer getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
