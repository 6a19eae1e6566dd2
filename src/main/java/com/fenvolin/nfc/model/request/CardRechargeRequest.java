/*
 * Bundles the five string inputs of a card recharge request; each setter stores its argument as
 * given, and every field stays null until set.
 */
package com.fenvolin.nfc.model.request;

public class CardRechargeRequest {

    private String appKey;
    private String cardNo;
    private String channelId;
    /**
     * The transaction amount is text, so its unit and format are set by whoever fills it in; no
     * parsing happens here.
     */
    private String tranAmt;
    private String userId;

    public String getAppKey() {
        return appKey;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
