/*
 * Body for MeApiServices.getMessageList. page is a primitive int, so a body built without setPage
 * carries 0, not null; programTypeId matches the message-count request.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class GetMessageListRequestBody extends CommonRequestBody {
    private int page;
    private String programTypeId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }
}
