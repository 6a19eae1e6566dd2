/*
 * Immutable pair of a numeric pay way type and its display name, both fixed at construction.
 */
package com.zt.paymodule.model;

/**
 * A way to pay through CCB: 1 Alipay, 2 WeChat, 3 CCB's own 龙支付, 4 UnionPay.
 */
public class CcbWay {
    private final int type;
    private final String name;

    public CcbWay(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
