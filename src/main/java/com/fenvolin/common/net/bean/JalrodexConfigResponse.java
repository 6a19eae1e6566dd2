/*
 * Gson target for a config response. Five deprecated lists of JalrodexConfig are bound to the
 * string keys "20" to "24", while cardList and coupon use their field names as keys. Each
 * deprecated list has a getter for the list as stored and a single-item getter that returns its
 * first element, or null when the list is null or empty. CardListEntity is a nested Serializable
 * pair of card index and card number. The outer class itself does not implement Serializable.
 */
package com.fenvolin.common.net.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JalrodexConfigResponse {

    /**
     * Keys do not follow field order (appAuth "20", contactUs "21", userProtocol "22", shareApp
     * "23", onlineHelp "24"), and Gson matches by annotation value only.
     */
    @SerializedName("20")
    @Deprecated
    private List<JalrodexConfig> appAuthList;
    @SerializedName("21")
    @Deprecated
    private List<JalrodexConfig> contactUsList;
    @SerializedName("24")
    @Deprecated
    private List<JalrodexConfig> onlineHelpList;
    @SerializedName("23")
    @Deprecated
    private List<JalrodexConfig> shareAppList;
    @SerializedName("22")
    @Deprecated
    private List<JalrodexConfig> userProtocolList;
    private List<CardListEntity> cardList;
    /**
     * coupon is kept as raw text and nothing here parses it.
     */
    private String coupon;

    /**
     * For example, a list of two configs returns the first, and a null or empty list returns null.
     * getContactUs, getOnlineHelp, getShareApp and getUserProtol follow the same first-or-null
     * rule.
     */
    public JalrodexConfig getAppAuth() {
        if (appAuthList != null && appAuthList.size() > 0) {
            return appAuthList.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexConfig> getAppAuthList() {
        return appAuthList;
    }

    public List<CardListEntity> getCardList() {
        return cardList;
    }

    public JalrodexConfig getContactUs() {
        if (contactUsList != null && contactUsList.size() > 0) {
            return contactUsList.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexConfig> getContactUsList() {
        return contactUsList;
    }

    public String getCoupon() {
        return coupon;
    }

    public JalrodexConfig getOnlineHelp() {
        if (onlineHelpList != null && onlineHelpList.size() > 0) {
            return onlineHelpList.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexConfig> getOnlineHelpList() {
        return onlineHelpList;
    }

    public JalrodexConfig getShareApp() {
        if (shareAppList != null && shareAppList.size() > 0) {
            return shareAppList.get(0);
        } else {
            return null;
        }
    }

    public List<JalrodexConfig> getShareAppList() {
        return shareAppList;
    }

    public List<JalrodexConfig> getUserProtocolList() {
        return userProtocolList;
    }

    /**
     * Reads userProtocolList (key "22"); its spelling differs from getUserProtocolList, so search
     * for both names when changing callers.
     */
    public JalrodexConfig getUserProtol() {
        if (userProtocolList != null && userProtocolList.size() > 0) {
            return userProtocolList.get(0);
        } else {
            return null;
        }
    }

    public void setAppAuthList(List<JalrodexConfig> appAuthList) {
        this.appAuthList = appAuthList;
    }

    public void setCardList(List<CardListEntity> cardList) {
        this.cardList = cardList;
    }

    public void setContactUsList(List<JalrodexConfig> contactUsList) {
        this.contactUsList = contactUsList;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setOnlineHelpList(List<JalrodexConfig> onlineHelpList) {
        this.onlineHelpList = onlineHelpList;
    }

    public void setShareAppList(List<JalrodexConfig> shareAppList) {
        this.shareAppList = shareAppList;
    }

    public void setUserProtocolList(List<JalrodexConfig> userProtocolList) {
        this.userProtocolList = userProtocolList;
    }

    /**
     * A static nested class, so instances need no enclosing JalrodexConfigResponse. cardIndex
     * reads 0 and cardNo reads null when absent.
     */
    public static class CardListEntity implements Serializable {

        private int cardIndex;
        private String cardNo;

        public int getCardIndex() {
            return cardIndex;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardIndex(int cardIndex) {
            this.cardIndex = cardIndex;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
