/*
 * Pairs a user id with a body to sign. A null id is replaced by the logged-in user's id at
 * construction; a null body stays null.
 */
package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;
import com.zt.publicmodule.core.util.UserManager;

/**
 * A self card request: the user (the logged-in one unless given) and the body to sign.
 */
public class SelfAuthRequestBody extends CommonRequestBody {
    private String userId;
    private String body;

    public SelfAuthRequestBody(String userId, String body) {
        this.userId = userId != null ? userId : UserManager.getInstance().getUserId();
        this.body = body;
    }
}
