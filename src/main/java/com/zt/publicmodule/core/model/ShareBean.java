/*
 * A plain holder that the sharing page fills through setters before sharing. Every field starts as
 * false or null until it is set.
 */
package com.zt.publicmodule.core.model;

/**
 * What a page asks to share: an image (written to a file later) or a link with its title and text.
 */
public class ShareBean {
    /**
     * Picks between the two kinds: true means an image share, false means a link share that uses
     * shareUrl, title and content.
     */
    private boolean image;
    private String shareUrl;
    private String title;
    private String content;
    /**
     * Has a setter but no getter in this class.
     */
    private String shareIcon;

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }
}
