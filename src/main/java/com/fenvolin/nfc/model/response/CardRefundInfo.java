/*
 * A read-only pair of order number and order status text, both filled from the response.
 */
package com.fenvolin.nfc.model.response;

/** The state of an order after a refund or close request. */
public class CardRefundInfo {
    private String orderNo;
    private String orderStat;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStat() {
        return orderStat;
    }
}
