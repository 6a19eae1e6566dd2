/*
 * Aggregates the content of one home screen: banner, message and news lists, an optional popup,
 * weather, and the day and week strings. The banner and message item types are nested here, while
 * news items and the popup come from sibling classes in the same package. Each getter hands back
 * the stored reference, so the lists are shared with callers rather than copied. The login flag is
 * an int in the nested items but a String in NewsBean, so the two cannot be tested the same way.
 */
package com.fenvolin.user.core.net.bean.response;

import com.fenvolin.common.model.WeatherInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponseBody implements Serializable {

    /**
     * Null until set; callers must null-check before iterating, because an absent list is not
     * replaced with an empty one.
     */
    private ArrayList<BannerBean> bannerList;

    /**
     * Kept as a raw string, together with week below; nothing here parses or validates the format.
     */
    private String currentDay;

    private ArrayList<MessageBean> messageList;

    private ArrayList<NewsBean> newsInfoList;

    /**
     * May stay null when no popup is supplied, which is the only way this object signals that no
     * popup exists.
     */
    private PopupInfo popupInfo;

    private WeatherInfo weather;

    private String week;

    /**
     * Returns the live list, so adding or removing items through it changes this object's
     * contents.
     */
    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public ArrayList<MessageBean> getMessageList() {
        return messageList;
    }

    public ArrayList<NewsBean> getNewsInfoList() {
        return newsInfoList;
    }

    public PopupInfo getPopupInfo() {
        return popupInfo;
    }

    public WeatherInfo getWeather() {
        return weather;
    }

    public String getWeek() {
        return week;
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

    public void setWeather(WeatherInfo weather) {
        this.weather = weather;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Static nested class, so items can be created without an outer HomeResponseBody; its fields
     * are package-private and can be reached directly from this package.
     */
    public static class BannerBean implements Serializable {
        String bannerImageUrl;
        String detailUrl;
        int id;
        int jumpType;
        /**
         * An int flag that defaults to 0 when absent; the meaning of other values is not decided
         * here.
         */
        int isNeedLogin;
        int programTypeId;
        String title;

        public String getBannerImageUrl() {
            return bannerImageUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getId() {
            return id;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getProgramTypeId() {
            return programTypeId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns an int despite the is- prefix, so callers must compare it to a number, for
         * example isNeedLogin() == 1, instead of using it as a boolean.
         */
        public int isNeedLogin() {
            return isNeedLogin;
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

        /**
         * Setter and getter names differ from the field name, which matters to any tool that
         * matches by property name.
         */
        public void setNeedLogin(int needLogin) {
            isNeedLogin = needLogin;
        }

        public void setProgramTypeId(int programTypeId) {
            this.programTypeId = programTypeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Mirrors BannerBean but carries a description instead of image and link URLs; the same int
     * login flag rules apply.
     */
    public static class MessageBean implements Serializable {
        String description;
        int id;
        int jumpType;
        int isNeedLogin;
        int programTypeId;
        String title;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getProgramTypeId() {
            return programTypeId;
        }

        public String getTitle() {
            return title;
        }

        public int isNeedLogin() {
            return isNeedLogin;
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

        public void setNeedLogin(int needLogin) {
            isNeedLogin = needLogin;
        }

        public void setProgramTypeId(int programTypeId) {
            this.programTypeId = programTypeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
