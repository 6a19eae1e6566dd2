/*
 * Serializable bean for one ad entry, holding image, description and detail URLs, an id, a title,
 * a jump type and a login flag, each read and written through plain accessors that do no checks.
 * The fixed serialVersionUID lets instances serialized earlier still be read after compatible
 * field changes.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;

public class CommonAdModel implements Serializable {

    private static final long serialVersionUID = -8131489446575309020L;

    String bannerImageUrl;
    String description;
    String detailUrl;
    int id;
    /**
     * isNeedLogin is kept as an int, not a boolean: the getter of the same name returns the raw
     * value and setNeedLogin overwrites it, and nothing in this class gives meaning to particular
     * values.
     */
    int isNeedLogin;
    int jumpType;
    String title;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public int isNeedLogin() {
        return isNeedLogin;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setNeedLogin(int needLogin) {
        isNeedLogin = needLogin;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
