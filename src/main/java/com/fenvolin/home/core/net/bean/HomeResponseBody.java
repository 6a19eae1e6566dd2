/*
 * Serializable home response holding a banner list, a message list, a news list, an optional
 * popup, weather data, and the current day and week as strings. The two nested beans, BannerBean
 * and MessageBean, describe list entries. Both share id, jump type, program type, title and login
 * flag fields. BannerBean adds an image url and a detail url, and MessageBean adds a description.
 * Every list is typed as ArrayList rather than List and stays null until a setter or a
 * deserializer fills it.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.model.WeatherResponse;
import com.fenvolin.user.core.net.bean.response.NewsBean;
import com.fenvolin.user.core.net.bean.response.PopupInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponseBody implements Serializable {
    /**
     * ArrayList is Serializable while List is not, so this concrete type keeps the field
     * serializable by declaration. As a result, the setters accept only ArrayList instances.
     */
    private ArrayList<BannerBean> bannerList;
    private String currentDay;
    private ArrayList<MessageBean> messageList;
    private ArrayList<NewsBean> newsInfoList;
    private PopupInfo popupInfo;
    private WeatherResponse weather;
    private String week;

    public ArrayList<BannerBean> getBannerList() {
        return this.bannerList;
    }

    public String getCurrentDay() {
        return this.currentDay;
    }

    public ArrayList<MessageBean> getMessageList() {
        return this.messageList;
    }

    public ArrayList<NewsBean> getNewsInfoList() {
        return this.newsInfoList;
    }

    public PopupInfo getPopupInfo() {
        return this.popupInfo;
    }

    public WeatherResponse getWeather() {
        return this.weather;
    }

    public String getWeek() {
        return this.week;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public void setMessageList(ArrayList<MessageBean> messageList) {
        this.messageList = messageList;
    }

    public void setNewsInfoList(ArrayList<NewsBean> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }

    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    public void setWeather(WeatherResponse weather) {
        this.weather = weather;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Being a static nested class, it serializes without a reference to an enclosing
     * HomeResponseBody. Its fields are package-private, so classes in this package can read them
     * without the getters.
     */
    public static class MessageBean implements Serializable {
        String description;
        /**
         * These int fields default to 0 when the payload omits them, so a real 0 cannot be told
         * apart from an absent value.
         */
        int id;
        int isNeedLogin;
        int jumpType;
        int programTypeId;
        String title;

        public String getDescription() {
            return this.description;
        }

        public int getId() {
            return this.id;
        }

        public int getJumpType() {
            return this.jumpType;
        }

        public int getProgramTypeId() {
            return this.programTypeId;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Returns the raw int flag rather than a boolean, and pairs with setNeedLogin rather than
         * a setIsNeedLogin. Callers decide which values mean that login is needed.
         */
        public int isNeedLogin() {
            return this.isNeedLogin;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public void setProgramTypeId(int programTypeId) {
            this.programTypeId = programTypeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Has the same id, jump type, program type, title and login flag as MessageBean, plus an image
     * url and a detail url. The two classes share no supertype, so code that handles both must
     * treat them separately.
     */
    public static class BannerBean implements Serializable {
        String bannerImageUrl;
        String detailUrl;
        int id;
        int isNeedLogin;
        int jumpType;
        int programTypeId;
        String title;

        public String getBannerImageUrl() {
            return this.bannerImageUrl;
        }

        public String getDetailUrl() {
            return this.detailUrl;
        }

        public int getId() {
            return this.id;
        }

        public int getJumpType() {
            return this.jumpType;
        }

        public int getProgramTypeId() {
            return this.programTypeId;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * Raw int flag, as in MessageBean; no value is interpreted here.
         */
        public int isNeedLogin() {
            return this.isNeedLogin;
        }

        public void setBannerImageUrl(String bannerImageUrl) {
            this.bannerImageUrl = bannerImageUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public void setProgramTypeId(int programTypeId) {
            this.programTypeId = programTypeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
