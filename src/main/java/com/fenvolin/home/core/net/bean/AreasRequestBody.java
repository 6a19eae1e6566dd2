/*
 * Request body that carries two latitude and longitude pairs as strings, named x and y, on top of
 * the CommonRequestBody fields. The constructor sets all four values together, and the setters can
 * replace any of them later. Nothing here parses or range-checks the values.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class AreasRequestBody extends CommonRequestBody {

    private String xlatitude;
    private String xlongitude;
    private String ylatitude;
    private String ylongitude;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every caller must supply
     * all four strings, and any of them may be null.
     */
    public AreasRequestBody(String xlatitude, String xlongitude, String ylatitude, String ylongitude) {
        this.xlatitude = xlatitude;
        this.xlongitude = xlongitude;
        this.ylatitude = ylatitude;
        this.ylongitude = ylongitude;
    }

    public String getXlatitude() {
        return xlatitude;
    }

    public String getXlongitude() {
        return xlongitude;
    }

    public String getYlatitude() {
        return ylatitude;
    }

    public String getYlongitude() {
        return ylongitude;
    }

    public void setXlatitude(String xlatitude) {
        this.xlatitude = xlatitude;
    }

    public void setXlongitude(String xlongitude) {
        this.xlongitude = xlongitude;
    }

    public void setYlatitude(String ylatitude) {
        this.ylatitude = ylatitude;
    }

    public void setYlongitude(String ylongitude) {
        this.ylongitude = ylongitude;
    }
}
