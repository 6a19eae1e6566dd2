/*
 * Carries the load data in decryptData beside the inherited fields. The class stores the string as
 * given, so callers must encrypt it first.
 */
package com.fenvolin.nfc.model.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/** The card-load body (loadSubmit, loadConfirm): the common fields and the AES-encrypted load data. */
public class CommonRequest extends CommonRequestBody {
    private String decryptData;

    public String getDecryptData() {
        return decryptData;
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }
}
