/*
 * Plain serializable envelope that keeps the result code, message and count as strings, plus a
 * payload of type T; it is filled through its setters.
 */
package com.fenvolin.common.net;

import java.io.Serializable;

public class NfcZfmResponseBody<T> implements Serializable {
    private String resultCode;

    private String resultMsg;

    /**
     * Stored as text, so callers must parse it themselves to get a number.
     */
    private String resultCount;

    private T body;

    public T getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultCount() {
        return resultCount;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
