/*
 * Serializable so a whole ride, coupon list included, can travel as an Intent extra to the detail
 * screen. Only status has a setter; every other field has only a getter.
 */
package com.zt.paymodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * A ride paid with a ride card: prices in fen, status 100 paid or 13 failed, the coupons taken off.
 */
public class TakeBusRecord implements Serializable {
    /**
     * Both prices are in fen, so 250 means 2.50 yuan.
     */
    private int payPrice;
    private int orderPrice;
    private int payType;
    private String createTime;
    private String outTradeNo;
    private String proprietorName;
    private String lineShort;
    private String carryCode;
    private String actualOrderTime;
    /**
     * The ride list tests for 13 to mark a failed payment.
     */
    private int status;
    private List<CoupListEntity> coupList;

    public int getPayPrice() {
        return payPrice;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getProprietorName() {
        return proprietorName;
    }

    public String getLineShort() {
        return lineShort;
    }

    public String getCarryCode() {
        return carryCode;
    }

    public String getActualOrderTime() {
        return actualOrderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CoupListEntity> getCoupList() {
        return coupList;
    }

    /**
     * Also Serializable, because it is serialized as part of the record's coupon list.
     */
    public static class CoupListEntity implements Serializable {
        private String marketingName;
        private int verificationAmt;

        public String getMarketingName() {
            return marketingName;
        }

        public int getVerificationAmt() {
            return verificationAmt;
        }
    }
}
