/*
 * Carries one bus card record and makes it Parcelable so it can travel in Intents or Bundles.
 * writeToParcel and the Parcel constructor handle the same thirteen fields in the same order, and
 * CREATOR rebuilds instances through that constructor. TakeBusCardManager groups cards by the
 * value from getChannelId.
 */
package com.zt.paymodule.net.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BusCard  implements Parcelable {
    private String jalrodexCardId;//小马卡记录ID
    private String appId;
    private String appKey;
    private String cardType;
    private String cardNo;//卡号
    private String cardName;//卡名称
    private String cityCode;//城市编码
    private int cardStatus;
    private int codeStatus; // 二维码状态
    /**
     * TakeBusCardManager compares this against 1, 3 and 4 to split cards by channel; any other
     * value lands in none of its filtered lists.
     */
    private int channelId; // 开卡通道
    private String areaShort;
    private String companyNum;
    private String companyName;

    /**
     * Required by Parcelable: the framework uses it to rebuild a card, and newArray creates typed
     * arrays of the requested size.
     */
    public static final Creator<BusCard> CREATOR = new Creator<BusCard>() {
        @Override
        public BusCard createFromParcel(Parcel parcel) {
            return new BusCard(parcel);
        }

        @Override
        public BusCard[] newArray(int i) {
            return new BusCard[i];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAreaShort() {
        return areaShort;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public String getJalrodexCardId() {
        return jalrodexCardId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public void setJalrodexCardId(String jalrodexCardId) {
        this.jalrodexCardId = jalrodexCardId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is a contract with BusCard(Parcel). Values are read back by position, so
        // adding, removing or reordering a field here without the same change there shifts every
        // later value. For example, swapping codeStatus and channelId would put the channel number
        // into codeStatus.
        parcel.writeString(jalrodexCardId);
        parcel.writeString(appId);
        parcel.writeString(appKey);
        parcel.writeString(cardType);
        parcel.writeString(cardNo);
        parcel.writeString(cardName);
        parcel.writeString(cityCode);
        parcel.writeInt(cardStatus);
        parcel.writeInt(codeStatus);
        parcel.writeInt(channelId);
        parcel.writeString(areaShort);
        parcel.writeString(companyNum);
        parcel.writeString(companyName);

    }

    /**
     * No-argument constructor for building a card through the setters; strings start null and ints
     * start at zero.
     */
    public BusCard(){

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; null strings written there come
     * back as null.
     */
    public BusCard(Parcel parcel){
        jalrodexCardId=parcel.readString();
        appId=parcel.readString();
        appKey=parcel.readString();
        cardType=parcel.readString();
        cardNo=parcel.readString();
        cardName=parcel.readString();
        cityCode=parcel.readString();
        cardStatus=parcel.readInt();
        codeStatus=parcel.readInt();
        channelId=parcel.readInt();
        areaShort=parcel.readString();
        companyNum=parcel.readString();
        companyName=parcel.readString();
    }
}
