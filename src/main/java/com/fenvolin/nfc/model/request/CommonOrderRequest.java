/*
 * A body with one order number; orderNo is null until set and is sent exactly as the caller gives
 * it.
 */
package com.fenvolin.nfc.model.request;

/** An order named by its number (query, pay again, close, refund). */
public class CommonOrderRequest {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
