/*
 * Serializable response carrying one URL string, null until it is set or filled during
 * deserialization.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;

public class ThirdUrlResponseBody implements Serializable {
    private String thirdUrl;

    public String getThirdUrl() {
        return thirdUrl;
    }

    public void setThirdUrl(String thirdUrl) {
        this.thirdUrl = thirdUrl;
    }
}
