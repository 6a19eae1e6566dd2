/*
 * A mutable bean with getters and setters only. Every field starts null except score, which starts
 * at 0.
 */
package com.fenvolin.common.model;

/** The legacy user record stored as JSON in the settings table. */
public class User {
    private String phone;
    /**
     * password and passwordShow are separate fields with no link here; setting one leaves the
     * other unchanged.
     */
    private String password;
    private String passwordShow;
    private String userName;
    private String userId;
    /**
     * A path as text; nothing here checks that the file exists.
     */
    private String headImagePath;
    private String address;
    /**
     * An int, so a missing score stays 0 and cannot be told apart from a real zero.
     */
    private int score;
    /**
     * Stored as text, so any check against today's date is a string comparison that depends on the
     * stored format.
     */
    private String signDate;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordShow() {
        return passwordShow;
    }

    public void setPasswordShow(String passwordShow) {
        this.passwordShow = passwordShow;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
