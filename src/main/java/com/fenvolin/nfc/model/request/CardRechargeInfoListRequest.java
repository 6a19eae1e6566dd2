/*
 * Holds the query parameters for a paged recharge record lookup as six strings, filled through
 * setters and read through getters with no validation.
 */
package com.fenvolin.nfc.model.request;

/**
 * <pre>
 *     desc   : 充值记录查询接口
 * </pre>
 */
public class CardRechargeInfoListRequest {
    private String appKey;
    private String cardNo;
    private String orderStat;
    /**
     * Page number and size are kept as text, unlike the Integer pageNo and pageSize in the list
     * response, so the caller converts them first, for example the number 1 into "1".
     */
    private String pageNo;
    private String pageSize;
    private String userId;

    public String getAppKey() {
        return appKey;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
