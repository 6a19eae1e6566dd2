/*
 * Holds four strings returned for a card load submission, set and read through plain accessors
 * with no checks; each field is null until its setter runs.
 */
package com.fenvolin.nfc.model.response;

public class CardLoadSubmitInfo {

    private String cardNo;
    private String centerSn;
    private String mac2;
    private String tradeDate;

    public String getCardNo() {
        return cardNo;
    }

    public String getCenterSn() {
        return centerSn;
    }

    public String getMac2() {
        return mac2;
    }

    /**
     * The trade date stays a raw string; no date parsing or format check is done.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCenterSn(String centerSn) {
        this.centerSn = centerSn;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
