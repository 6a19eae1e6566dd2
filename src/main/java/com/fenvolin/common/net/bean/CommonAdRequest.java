/*
 * Ad request body that adds code, limit and page to the login, device, app and channel fields the
 * CommonRequestBody constructor fills when an instance is created.
 */
package com.fenvolin.common.net.bean;

public class CommonAdRequest extends CommonRequestBody {
    private String code;
    private int limit;
    private int page;

    public String getCode() {
        return code;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
