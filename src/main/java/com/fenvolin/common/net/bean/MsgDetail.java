/*
 * Serializable message detail holding author, banner and detail URLs, creation time, id, program
 * type id, title and description, with plain accessors. createTime and id are boxed Longs, so they
 * read null rather than 0 when absent, and unboxing either into a long without a check throws
 * NullPointerException. No serialVersionUID is declared, so the JVM derives one from the class
 * shape.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;

public class MsgDetail implements Serializable{

    private String articleAuthor;
    private String bannerImageUrl;
    private Long createTime;
    private String description;
    private String detailUrl;
    private Long id;
    /**
     * Text, like the field of the same name in JalrodexConfig.
     */
    private String programTypeId;
    private String title;

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getId() {
        return id;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
