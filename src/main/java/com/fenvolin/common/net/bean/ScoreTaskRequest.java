/*
 * Request body that adds a nullable businessType to the fields the CommonRequestBody constructor
 * captures.
 */
package com.fenvolin.common.net.bean;

public class ScoreTaskRequest extends CommonRequestBody {
    Integer businessType;

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }
}
