/*
 * Generic reply envelope that pairs a payload of type T with a result code and a description.
 * asSuccessful is the only derived check; data is returned as stored, whatever the code says.
 */
package com.fenvolin.user.core.net.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

public class BusAppInfoResponseBody<T> implements Serializable {

    private String resultCode;
    private String resultDes;
    private T data;

    /**
     * Exact string match with "1", so "01", " 1" or a null code all give false; TextUtils.equals
     * avoids a NullPointerException when resultCode is unset.
     */
    public boolean asSuccessful() {
        return TextUtils.equals(resultCode, "1");
    }

    public T getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDes() {
        return resultDes;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDes(String resultDes) {
        this.resultDes = resultDes;
    }
}
