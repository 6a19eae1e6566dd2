/*
 * Serializable news article record in which every field, numeric-looking and flag-like ones
 * included, is held as a String. No field is converted or checked, so any parsing or comparison is
 * left to callers.
 */
package com.fenvolin.user.core.net.bean.response;

import java.io.Serializable;

public class NewsBean implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read or change them without
     * going through the accessors.
     */
    String articleAuthor;
    String articleSource;
    String bannerImageUrl;
    /**
     * Timestamps stay as unparsed text, together with updateTime below; any ordering by time needs
     * its own parsing step.
     */
    String createTime;
    String description;
    String detailUrl;
    /**
     * A String id, unlike the int ids in HomeResponseBody; comparing it with an int needs
     * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
     */
    String id;
    /**
     * Flags are strings, so tests must be string comparisons such as "1".equals(getIsImportant()),
     * which also yields false rather than throwing when the value is null.
     */
    String isImportant;
    /**
     * Same string form as the other flags here, unlike the int login flag in PopupInfo and the
     * HomeResponseBody items.
     */
    String isNeedLogin;
    /**
     * Converting with Integer.parseInt("2") gives 2, but an empty or null value throws, so guard
     * before parsing.
     */
    String jumpType;
    String programTypeId;
    String remark;
    String shareFlag;
    String title;
    String updateTime;

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getRemark() {
        return remark;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
