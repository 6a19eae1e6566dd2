/*
 * Carries one status code to the card status endpoint. changeCardStatus builds it from the
 * caller's int without checking it.
 */
package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * A new status for the user's card: DISABLE stops it (the card is given back).
 */
public class RefundCardRequestBody extends CommonRequestBody {
    public static final int DISABLE = 3;

    private int cardStatus;

    public RefundCardRequestBody(int cardStatus) {
        this.cardStatus = cardStatus;
    }
}
