/*
 * A request body that carries one search keyword beside the inherited CommonRequestBody fields;
 * keyword is null until set.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class SearchRequestBody extends CommonRequestBody {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
