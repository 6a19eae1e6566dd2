/*
 * Body for MeApiServices.getVerificationCode, adding the mobile number, an operation string and a
 * template id to the common fields. VerifyContract.Presenter.getVerificationCode receives a mobile
 * and a templateId, which match two of these fields.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class GetVerificationCodeRequestBody extends CommonRequestBody {

    private String mobile;
    private String operation;
    private String templateId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }


    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

}
