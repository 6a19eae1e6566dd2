/*
 * Serializable holder for an auth token, a login token and a user id, with plain accessors. All
 * three fields are non-transient, so default serialization writes both tokens along with the id.
 * No serialVersionUID is declared, so the JVM derives one from the class shape.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;

public class UserBaseInfo implements Serializable {
    private String authToken;
    private String loginToken;
    private String userId;
    public String getAuthToken() {
        return authToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
