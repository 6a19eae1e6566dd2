/*
 * Describes one recharge record as seven strings and two double amounts, with plain accessors and
 * no checks. It implements Serializable, so instances can be written through Java serialization.
 */
package com.fenvolin.nfc.model.response;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 充值记录信息
 * </pre>
 */
public class CardRechargeInfo implements Serializable {

    private String cardNo;
    private String cardType;
    private String createTime;
    private String orderNo;
    /**
     * Order status is kept as the raw string; this class does not map it to any set of allowed
     * values.
     */
    private String orderStat;
    private String outTradeNo;
    /**
     * A primitive double, so it reads 0.0 until set, and an unset amount cannot be told apart from
     * a real zero. After setPayAmtYuan(12.5), the getter returns 12.5.
     */
    private double payAmtYuan;
    private String payChannel;
    /**
     * Behaves like payAmtYuan: it is 0.0 by default and never null.
     */
    private double tranAmtYuan;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public double getPayAmtYuan() {
        return payAmtYuan;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public double getTranAmtYuan() {
        return tranAmtYuan;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayAmtYuan(double payAmtYuan) {
        this.payAmtYuan = payAmtYuan;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTranAmtYuan(double tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }
}
