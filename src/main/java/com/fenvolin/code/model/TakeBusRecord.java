/*
 * Holds one ride payment and the coupons applied to it. The nested coupon type is Serializable
 * too, which Java serialization of the record needs for the list's elements.
 */
package com.fenvolin.code.model;

import java.io.Serializable;
import java.util.List;

/**
 * 乘车记录，金额单位为分；status 100 支付成功，13 支付失败
 */
public class TakeBusRecord implements Serializable {
    public int payPrice;
    public int orderPrice;
    public String createTime;
    public String outTradeNo;
    public String proprietorName;
    public String actualOrderTime;
    public int status;
    public List<CoupListEntity> coupList;

    public static class CoupListEntity implements Serializable {
        public String marketingName;
        public int verificationAmt;
    }
}
