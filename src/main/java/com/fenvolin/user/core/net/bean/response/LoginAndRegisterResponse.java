/*
 * Carries the outcome of a login or registration: the user's base profile, the account record and
 * an integer status. Nothing here checks that the profile and account are present or consistent
 * with the status.
 */
package com.fenvolin.user.core.net.bean.response;

import com.fenvolin.common.net.bean.LoginAccount;
import com.fenvolin.common.net.bean.UserBaseInfo;

import java.io.Serializable;

public class LoginAndRegisterResponse implements Serializable {

    private UserBaseInfo baseInfo;
    private LoginAccount loginAccount;
    /**
     * Defaults to 0 when unset; unlike CheckUserRegisterResponse, no helper here interprets the
     * value, so callers compare it directly.
     */
    private int status;

    public UserBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public LoginAccount getLoginAccount() {
        return loginAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setBaseInfo(UserBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setLoginAccount(LoginAccount loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
