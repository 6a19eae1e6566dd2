/*
 * Serializable holder for one function entry: a name, an icon URL, a jump type and target URL, a
 * flag for whether login is needed, a position code, a spare string, an app id and a color string.
 * It has only plain getters and setters, so nothing here validates or interprets the values, and
 * the meaning of jumpType and positionCode lies with the code that reads them.
 */
package com.fenvolin.home.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and stops older serialized copies from being read back.
 */
public class FuncationCommResponse implements Serializable {
    private String name;
    private String iconUrl;
    private int jumpType;
    private String jumpUrl;
    private boolean isNeedLogin;
    private String positionCode;
    private String spareOne;
    private String jalrodexAppId;
    private String color;

    public String getColor() {
        return color;
    }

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

    /**
     * Writes the isNeedLogin field; the setter name drops the is prefix while the getter keeps it.
     */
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
