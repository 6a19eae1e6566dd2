/*
 * Request body for the one-click login call, sent by CommonServices.YJYZLogin through
 * CommonApi.YJYZLogin. It extends CommonRequestBody, so whatever fields that base carries go out
 * with these four. The setters fill the fields before the body is enqueued, and the getters read
 * them back.
 */
package com.fenvolin.common.net.bean;

public class YJYZLoginRequest extends CommonRequestBody {

    private String operatorToken;
    private String operatorType;
    private String phoneOperator;
    private String token;

    public String getOperatorToken() {
        return operatorToken;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getPhoneOperator() {
        return phoneOperator;
    }

    public String getToken() {
        return token;
    }

    public void setOperatorToken(String operatorToken) {
        this.operatorToken = operatorToken;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setPhoneOperator(String phoneOperator) {
        this.phoneOperator = phoneOperator;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
