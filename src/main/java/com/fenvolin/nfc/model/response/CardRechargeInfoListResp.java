/*
 * Wraps one page of recharge records together with its paging numbers, with plain accessors and no
 * checks.
 */
package com.fenvolin.nfc.model.response;

import java.util.List;

/**
 * <pre>
 *     desc   : 交易记录
 * </pre>
 */
public class CardRechargeInfoListResp {
    /**
     * These are Integer wrappers, so each may be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer pageNo;
    private Integer pageSize;
    private List<CardRechargeInfo> rechargeInfos;
    private Integer total;

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the returned list
     * show up in this object.
     */
    public List<CardRechargeInfo> getRechargeInfos() {
        return rechargeInfos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setRechargeInfos(List<CardRechargeInfo> rechargeInfos) {
        this.rechargeInfos = rechargeInfos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
