/*
 * Request body adding a third-party city key, city URL and model key to the fields inherited from
 * CommonRequestBody. The three strings have no defaults, so each stays null until its setter is
 * called.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class ThirdUrlRequestBody extends CommonRequestBody {

    private String thirdCityKey;
    private String thirdCityUrl;
    private String thirdModelKey;

    public String getThirdCityKey() {
        return thirdCityKey;
    }

    public String getThirdCityUrl() {
        return thirdCityUrl;
    }

    public String getThirdModelKey() {
        return thirdModelKey;
    }

    public void setThirdCityKey(String thirdCityKey) {
        this.thirdCityKey = thirdCityKey;
    }

    public void setThirdCityUrl(String thirdCityUrl) {
        this.thirdCityUrl = thirdCityUrl;
    }

    public void setThirdModelKey(String thirdModelKey) {
        this.thirdModelKey = thirdModelKey;
    }
}
