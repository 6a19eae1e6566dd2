/*
 * Holds one configuration or article entry from the JalrodexConfigResponse lists, with article,
 * link, scheduling and program-type text besides title and description. Every member is a plain
 * getter or setter with no checks, so any String field whose key is absent from the JSON comes
 * back null.
 */
package com.fenvolin.common.net.bean;

/**
 * Config entry where the times, enable and indexNumer arrive as strings, unlike the numeric fields
 * of JalrodexBaseAd. Nothing here parses them, so callers compare or convert the text themselves.
 * Only id is numeric, and it reads 0 when absent. The class is not Serializable, so it cannot be
 * put into an Intent or Bundle as a Serializable extra.
 */
public class JalrodexConfig {

    private String articleAuthor;
    private String articleContent;
    private String articleSource;
    private String bannerImageUrl;
    private String code;
    /**
     * createTime, updateTime, onlineTime and overdueTime are compared as text, which matches time
     * order only when every value has the same fixed format and width; for example, "9" sorts
     * after "10" as a String.
     */
    private String createTime;
    private String description;
    private String detailUrl;
    /**
     * A check such as equals("1") on this text is exact, so case and surrounding whitespace
     * matter, and this class has no helper like JalrodexBaseAd.asEnable.
     */
    private String enable;
    private long id;
    /**
     * As a String, "10" sorts before "9", so ordering entries by this field needs it parsed into a
     * number first.
     */
    private String indexNumer;
    private String onlineTime;
    private String overdueTime;
    /**
     * programTypeId and programinfoType are free text with no fixed set of values in this class;
     * MsgDetail also carries programTypeId as a String.
     */
    private String programTypeId;
    private String programinfoType;
    private String remark;
    /**
     * signedUrl is stored and returned exactly as given, and nothing here builds, checks or
     * refreshes it.
     */
    private String signedUrl;
    private String title;
    private String updateTime;
    /**
     * Shares its name with the jalrodexAppId fields in JalrodexBaseAd and CommonRequestBody, but
     * nothing here compares them.
     */
    private String jalrodexAppId;

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getCode() {
        return code;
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

    public String getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public String getIndexNumer() {
        return indexNumer;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getPrograminfoType() {
        return programinfoType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexNumer(String indexNumer) {
        this.indexNumer = indexNumer;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setPrograminfoType(String programinfoType) {
        this.programinfoType = programinfoType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
