/*
 * Carries the page number and month for the rides query. Both are stored as given, nulls included;
 * BusCardApi supplies the month already dashed.
 */
package com.zt.paymodule.net.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

/**
 * A page of the user's rides, of one month ("yyyy-MM") or of all months (null).
 */
public class GetCardOrdersRequestBody extends CommonRequestBody {
    private final Integer pageNum;
    private final String queryMonth;

    public GetCardOrdersRequestBody(Integer pageNum, String queryMonth) {
        this.pageNum = pageNum;
        this.queryMonth = queryMonth;
    }
}
