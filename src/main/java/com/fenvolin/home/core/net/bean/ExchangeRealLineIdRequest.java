/*
 * Request body that adds a single amapId string to the CommonRequestBody fields; it stays null
 * until set.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class ExchangeRealLineIdRequest extends CommonRequestBody {

    private String amapId;

    public String getAmapId() {
        return amapId;
    }

    public void setAmapId(String amapId) {
        this.amapId = amapId;
    }
}
