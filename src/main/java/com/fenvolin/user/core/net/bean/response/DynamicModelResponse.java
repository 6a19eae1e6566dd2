/*
 * Flat, serializable description of one configurable entry: its icon, display name, jump target
 * and login requirement, plus a few identifying strings. Every field is read or written through a
 * plain accessor, and no value is checked or derived.
 */
package com.fenvolin.user.core.net.bean.response;

import java.io.Serializable;

public class DynamicModelResponse implements Serializable {

    /**
     * Pinned so that instances serialized earlier still deserialize after compatible field
     * changes; changing the number makes those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7098872153497996571L;

    private String iconUrl;
    /**
     * An int that stays 0 when never set, so code that branches on the jump type should not treat
     * 0 as a valid choice without checking.
     */
    private int jumpType;
    private String jumpUrl;
    private String name;
    /**
     * The accessors are isNeedLogin() and setNeedLogin(), so property-based tools see the name
     * needLogin while field-based mapping uses isNeedLogin; renaming either side can split the
     * two.
     */
    private boolean isNeedLogin;
    private String positionCode;
    private String spareOne;
    private String jalrodexAppId;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public String getSpareOne() {
        return spareOne;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setSpareOne(String spareOne) {
        this.spareOne = spareOne;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
