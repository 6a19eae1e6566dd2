/*
 * A read-only holder with no setters. Only something that writes fields directly, such as a
 * reflective JSON library or Java deserialization, can fill it. Being Serializable lets it ride in
 * a Bundle.
 */
package com.fenvolin.common.model;

import java.io.Serializable;

/**
 * The page a push message opens: detailUrl, how to open it, and whether login comes first.
 */
public class PushModel implements Serializable {
    private String detailUrl;
    private String jumpType;
    private boolean needLogin;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
