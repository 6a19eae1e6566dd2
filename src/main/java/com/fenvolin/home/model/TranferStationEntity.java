/*
 * Describes one endpoint of a transfer search: a display name, a map coordinate and a type, which
 * is either MY_LOCATION or OTHER. Building one with MY_LOCATION fills in the name 我的位置, and latLng
 * stays null until setLatLng is called.
 */
package com.fenvolin.home.model;

import com.amap.api.maps.model.LatLng;

public class TranferStationEntity {

    public static final int MY_LOCATION = 1;
    public static final int OTHER = 2;
    //地址名称
    private String addressName;
    //坐标对象
    private LatLng    latLng;
    //地址类型 (我的位置， 其他地址) 1, 2;
    private int type;

    /**
     * The default name is set only here; a later setType(MY_LOCATION) does not fill it in, and an
     * OTHER entry starts with a null name.
     */
    public TranferStationEntity(int tyoe) {
        this.type = tyoe;
        if (this.type == MY_LOCATION) {
            this.addressName = "我的位置";
        }
    }

    public String getAddressName() {
        return addressName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getType() {
        return type;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setType(int type) {
        this.type = type;
    }

}
