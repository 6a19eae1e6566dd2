/*
 * Carries the fields of a card-load confirmation as ten mutable strings with no validation, set
 * through setters and read back through getters. Identity rests on orderNo alone: equals and
 * hashCode ignore every other field, so requests for one order collapse to a single entry in
 * hash-based collections.
 */
package com.fenvolin.common.model;

public class CardLoadConfirmRequest {
    private String orderNo;
    private String busCardType;
    private String cardNo;
    private String cardType;
    private String tac;

    private String centerSn;

    private String physicsNo;
    private String telphone ;
    private String fileData;
    private String domNo;

    public String getBusCardType() {
        return busCardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCenterSn() {
        return centerSn;
    }

    public String getDomNo() {
        return domNo;
    }

    public String getFileData() {
        return fileData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhysicsNo() {
        return physicsNo;
    }

    public String getTac() {
        return tac;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setBusCardType(String busCardType) {
        this.busCardType = busCardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCenterSn(String centerSn) {
        this.centerSn = centerSn;
    }

    public void setDomNo(String domNo) {
        this.domNo = domNo;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhysicsNo(String physicsNo) {
        this.physicsNo = physicsNo;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order; a field that was never set appears as null.
        return "CardLoadConfirmRequest{" +
                "orderNo='" + orderNo + '\'' +
                ", busCardType='" + busCardType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", cardType='" + cardType + '\'' +
                ", tac='" + tac + '\'' +
                ", centerSn='" + centerSn + '\'' +
                ", physicsNo='" + physicsNo + '\'' +
                ", telphone='" + telphone + '\'' +
                ", fileData='" + fileData + '\'' +
                ", domNo='" + domNo + '\'' +
                '}';
    }

    /** Two requests are the same pending confirmation when they confirm the same order. */
    @Override
    public boolean equals(Object o) {
        // Only orderNo is compared, via Objects.equals, so two requests whose orderNo is null are
        // equal to each other. Because instanceof is used rather than a class check, a subclass
        // instance can equal a plain instance.
        return o instanceof CardLoadConfirmRequest && java.util.Objects.equals(orderNo, ((CardLoadConfirmRequest) o).orderNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent; a
        // null orderNo hashes to 0. Changing orderNo while the object is a HashSet element or
        // HashMap key leaves it filed under its old hash.
        return java.util.Objects.hashCode(orderNo);
    }
}
