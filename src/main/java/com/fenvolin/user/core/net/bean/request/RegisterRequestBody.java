/*
 * Body for MeApiServices.register, holding channel and client types, a password, and a
 * verification code with its flag. Unlike LoginRequestBody it has no userId, and its numeric
 * fields are primitive ints, so any left unset stay 0.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class RegisterRequestBody extends CommonRequestBody {

    private int channelType;
    private int clientType;
    private String password;
    private String verifyCode;
    /**
     * With the int default, an unset flag and an explicit 0 look identical.
     */
    private int verifyFlag;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
