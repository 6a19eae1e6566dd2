/*
 * Carries the inputs of a card load submission as sixteen text fields. Each has a plain getter and
 * setter with no checks, so whatever a caller sets is exactly what is read back.
 */
package com.fenvolin.nfc.model.request;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null and
 * is filled in through the setters one by one. Nothing requires any field to be set before the
 * object is read.
 */
public class CardLoadSubmitRequest {

    private String busCardType;
    private String cardIndex;
    /**
     * Held as text rather than a number; this class does no conversion or range check on it.
     */
    private String cardLeft;
    private String cardNo;
    private String cardType;
    private String cityCode;
    private String domNo;
    private String issuerCode;
    /**
     * Kept as an opaque string; the setter stores the given value unchanged, including null or an
     * empty string.
     */
    private String mac1;
    private String orderNo;
    private String paymentType;
    private String physicsNo;
    private String rechargeInfo;
    /**
     * Stored as a String like every other field here, so the amount is not parsed or
     * range-checked; the caller decides its text format.
     */
    private String rechargeMoney;
    /**
     * The field is named telphone, so the accessors are getTelphone and setTelphone, and the bean
     * property name follows that spelling.
     */
    private String telphone;
    private String tradeInfo;

    public String getBusCardType() {
        return busCardType;
    }

    public String getCardIndex() {
        return cardIndex;
    }

    public String getCardLeft() {
        return cardLeft;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDomNo() {
        return domNo;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getMac1() {
        return mac1;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhysicsNo() {
        return physicsNo;
    }

    public String getRechargeInfo() {
        return rechargeInfo;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setBusCardType(String busCardType) {
        this.busCardType = busCardType;
    }

    public void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setCardLeft(String cardLeft) {
        this.cardLeft = cardLeft;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDomNo(String domNo) {
        this.domNo = domNo;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhysicsNo(String physicsNo) {
        this.physicsNo = physicsNo;
    }

    public void setRechargeInfo(String rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

}
