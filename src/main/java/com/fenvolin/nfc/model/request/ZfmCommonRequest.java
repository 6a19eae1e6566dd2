/*
 * A single-field body; data is stored as given, so the caller does the encryption and hex
 * encoding.
 */
package com.fenvolin.nfc.model.request;

/** The recharge gateway's body: the request as SM4-encrypted hex. */
public class ZfmCommonRequest {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
