/*
 * Plain holder with no logic: each setter stores the id or link unchanged and each getter returns
 * it, null until set.
 */
package com.fenvolin.common.model;

/** One ad: its id and the link a tap opens (read from the stored ad JSON). */
public class Ad {
    private String id;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
