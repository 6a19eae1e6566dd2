/*
 * Body for MeApiServices.resetPwd, carrying the password in modifyPassword plus a verification
 * code and its flag. verifyFlag is a boxed Integer as in LoginRequestBody, so an unset flag stays
 * null rather than 0.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class ResetPwdRequestBody extends CommonRequestBody {

    private String modifyPassword;
    private String verifyCode;
    private Integer verifyFlag;

    public String getModifyPassword() {
        return modifyPassword;
    }

    public void setModifyPassword(String modifyPassword) {
        this.modifyPassword = modifyPassword;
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
