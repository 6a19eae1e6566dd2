/*
 * Body for MeApiServices.getMessageCount. createTime is a boxed Long, so it stays null if unset;
 * programTypeId is the same string field that GetMessageListRequestBody carries.
 */
package com.fenvolin.user.core.net.bean.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class GetMessageCountRequestBody extends CommonRequestBody {

    private Long createTime;
    private String programTypeId;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getProgramTypeId() {
        return programTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        this.programTypeId = programTypeId;
    }
}
