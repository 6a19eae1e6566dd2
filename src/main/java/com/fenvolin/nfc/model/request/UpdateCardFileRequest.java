/*
 * Holds the fields of one card file update as a mutable bean on top of CommonRequestBody. These
 * are card and physical numbers, domain, card and bus card types, a file ID with its content, a
 * center mark, a phone number and a login account. Every field starts null and each setter stores
 * its argument unchecked. Callers must fill whatever the receiving endpoint needs before the
 * object is serialized.
 */
package com.fenvolin.nfc.model.request;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class UpdateCardFileRequest extends CommonRequestBody {

    /**
     * 卡ID
     */
    private String cardNo;
    /**
     * 手机号
     */
    private String telphone;

    private String recodeId;

    /**
     * 域ID
     */
    private String domNo;

    /**
     * 物理卡号
     */
    private String physicsNo;

    /**
     * 卡类型
     */
    private String cardType;

    /**
     * 用户loginAccount
     */
    private String loginAccountId;

    /**
     * 文件ID
     */
    private String efId;

    /**
     * 文件内容
     */
    private String fileData;

    private String busCardType;

    /**
     * 中心标识
     */
    private String centerSn;

    public String getBusCardType() {
        return busCardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCenterSn() {
        return centerSn;
    }

    public String getDomNo() {
        return domNo;
    }

    public String getEfId() {
        return efId;
    }

    public String getFileData() {
        return fileData;
    }

    /**
     * Overrides the base accessor, so code that reads the login account through a
     * CommonRequestBody reference gets this class's own field, not any value kept by the parent.
     */
    @Override
    public String getLoginAccountId() {
        return loginAccountId;
    }

    public String getPhysicsNo() {
        return physicsNo;
    }

    public String getRecodeId() {
        return recodeId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setBusCardType(String busCardType) {
        this.busCardType = busCardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCenterSn(String centerSn) {
        this.centerSn = centerSn;
    }

    public void setDomNo(String domNo) {
        this.domNo = domNo;
    }

    public void setEfId(String efId) {
        this.efId = efId;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    /**
     * Paired with the getter override, so a value set here is the one both accessors return,
     * whichever type the caller holds.
     */
    @Override
    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setPhysicsNo(String physicsNo) {
        this.physicsNo = physicsNo;
    }

    public void setRecodeId(String recodeId) {
        this.recodeId = recodeId;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
