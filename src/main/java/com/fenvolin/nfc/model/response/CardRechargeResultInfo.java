/*
 * The read-only result of creating a recharge order. It has getters only, so its fields are filled
 * from the response and never change here. Fields a channel does not use stay null, and timestamp
 * is kept as a string, not a number.
 */
package com.fenvolin.nfc.model.response;

/**
 * What a payment channel needs to pay a recharge order: WeChat's request fields, or for Alipay the
 * order string in packageValue.
 */
public class CardRechargeResultInfo {
    private String packageValue;
    private String orderNo;
    private String appid;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;

    public String getPackageValue() {
        return packageValue;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
