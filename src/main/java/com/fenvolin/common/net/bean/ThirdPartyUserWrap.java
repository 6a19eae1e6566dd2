/*
 * Pairs a ThirdPartyUser with a boxed channelId and a String userId, all three plain fields that
 * stay null until set. The class does not implement Serializable.
 */
package com.fenvolin.common.net.bean;

public class ThirdPartyUserWrap {
    private Integer channelId;
    private ThirdPartyUser user;
    private String userId;

    public Integer getChannelId() {
        return channelId;
    }

    public ThirdPartyUser getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setUser(ThirdPartyUser user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
