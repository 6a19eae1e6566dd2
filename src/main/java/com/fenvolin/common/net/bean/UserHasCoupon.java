/*
 * Gson target holding three coupon flags read from the JSON keys "aliPay", "union" and "weChat"
 * through @SerializedName. The flags are primitive booleans, so a missing key leaves a flag false,
 * and that cannot be told apart from an explicit false. The fixed serialVersionUID keeps
 * serialized copies readable across compatible changes.
 */
package com.fenvolin.common.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHasCoupon implements Serializable {
    private static final long serialVersionUID = 5200341306470113202L;
    @SerializedName(value = "aliPay")
    private boolean hasAliCoupon;
    @SerializedName(value = "union")
    private boolean hasUnionCoupon;
    @SerializedName(value = "weChat")
    private boolean hasWeChatCoupon;

    /**
     * Field names can change freely because the JSON keys come from the annotations, but the
     * getter and setter names follow the fields.
     */
    public boolean isHasAliCoupon() {
        return hasAliCoupon;
    }

    public boolean isHasUnionCoupon() {
        return hasUnionCoupon;
    }

    public boolean isHasWeChatCoupon() {
        return hasWeChatCoupon;
    }

    public void setHasAliCoupon(boolean hasAliCoupon) {
        this.hasAliCoupon = hasAliCoupon;
    }

    public void setHasUnionCoupon(boolean hasUnionCoupon) {
        this.hasUnionCoupon = hasUnionCoupon;
    }

    public void setHasWeChatCoupon(boolean hasWeChatCoupon) {
        this.hasWeChatCoupon = hasWeChatCoupon;
    }
}
