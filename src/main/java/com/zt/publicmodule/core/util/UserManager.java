/*
 * A process-wide singleton. Login state, account id and token are read live from UserInfoManager
 * on every call. Profile, pay configuration, balance and QR code are read from and written to
 * WbusPreferences. Nothing is cached here, so values follow those stores at once. isLoggedIn is an
 * alias of isLogin.
 */
package com.zt.publicmodule.core.util;

import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.model.LoginAccount;
import com.fenvolin.common.net.bean.UserBaseInfo;
import com.fenvolin.common.util.WbusPreferences;

/**
 * The oldest version's session, read from the program's login (UserInfoManager) and the older
 * session store (WbusPreferences). The ride-code SDK's card and the coupon member are the login
 * account, as the program's ride code passes it.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return UserInfoManager.INSTANCE.isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getUserId() {
        return UserInfoManager.INSTANCE.getLoginAccountId();
    }

    public String getCardNo() {
        return getUserId();
    }

    public String getMemberId() {
        return getUserId();
    }

    public String getToken() {
        return UserInfoManager.INSTANCE.getLoginToken();
    }

    /** The logged-in account; an empty one while logged out. */
    public LoginAccount getUser() {
        // Checks the login first and then guards the login info against null. Either gap yields a
        // fresh LoginAccount, so callers never receive null.
        LoginAccount account = isLogin() && UserInfoManager.INSTANCE.getLoginInfo() != null
                ? UserInfoManager.INSTANCE.getLoginInfo().getLoginAccount() : null;
        return account != null ? account : new LoginAccount();
    }

    public UserBaseInfo getUserInfo() {
        return WbusPreferences.getInstance().getUserBaseInfo();
    }

    public void saveUserInfo(UserBaseInfo info) {
        WbusPreferences.getInstance().setUserBaseInfo(info);
    }

    /** The golden-code card's pay configuration, balance and last code. */
    public String getPayMode() {
        return WbusPreferences.getInstance().getGoldenCodePayConf();
    }

    /**
     * Pairs with getPayMode, which reads back the same stored value.
     */
    public void setPayConf(String payConf) {
        WbusPreferences.getInstance().setGoldenCodePayConf(payConf);
    }

    public void setBalance(String balance) {
        WbusPreferences.getInstance().setGoldenCodeBalance(balance);
    }

    public String getQrCode() {
        return WbusPreferences.getInstance().getGoldenTmpQrcode();
    }

    /** A line search starts from one character. */
    public int getMinSearchLength() {
        return 1;
    }
}
