/*
 * A Gson model of the login answer, with the account and the bound third-party users as static
 * nested classes. Gson fills the private fields directly by name, so the setters serve only code
 * that builds one by hand. All three types are Serializable, so a whole LoginInfo can go into a
 * Bundle or through Java serialization, nested account and list entries included.
 */
package com.fenvolin.common.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The legacy login answer (Gson): the token, the account and the third-party users bound to it.
 */
public class LoginInfo implements Serializable {
    private String loginToken;
    private LoginAccountEntity loginAccount;
    /**
     * Gson matches JSON keys to this exact field name, thridUserList. Renaming the field stops the
     * list from being filled unless the key is mapped some other way.
     */
    private List<ThridUserListEntity> thridUserList;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(LoginAccountEntity loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this object. It is
     * null when the key was absent.
     */
    public List<ThridUserListEntity> getThridUserList() {
        return thridUserList;
    }

    public void setThridUserList(List<ThridUserListEntity> thridUserList) {
        this.thridUserList = thridUserList;
    }

    /**
     * Static, so Gson can create it without an outer LoginInfo. LoginAccount in this package
     * extends it.
     */
    public static class LoginAccountEntity implements Serializable {
        private String loginAccountId;
        private String loginName;
        private String avatar;
        private String nickName;
        private String gender;
        private String level;
        private String remark;
        private String source;
        /**
         * status is text here, while the Moshi LoginAccount holds it as an Int. A JSON number 1 is
         * read here as "1".
         */
        private String status;

        public String getLoginAccountId() {
            return loginAccountId;
        }

        public void setLoginAccountId(String loginAccountId) {
            this.loginAccountId = loginAccountId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class ThridUserListEntity implements Serializable {
        private String userId;
        /**
         * An int, so a missing channelId leaves 0, and a JSON null also leaves 0.
         */
        private int channelId;
        /**
         * Kept as text, so ordering entries by it is a string comparison.
         */
        private String createTime;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
