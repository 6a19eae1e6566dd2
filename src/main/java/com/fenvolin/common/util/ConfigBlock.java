/*
 * A mutable bean with getters and setters only. The booleans start false and needVersion starts at
 * 0, which is also what an absent value leaves.
 */
package com.fenvolin.common.util;

/** An entry the older screens open (web page, login gate, share flag, lowest app version). */
public class ConfigBlock {
    private String detailUrl;
    private boolean needLogin;
    private boolean shareFlag;
    /**
     * A plain int with no range check here; callers decide how it is compared.
     */
    private int needVersion;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }
}
