/*
 * Base request body whose constructor captures the login, push, device, app-version and channel
 * values at the moment of construction, so every subclass instance, such as CommonAdRequest or
 * ScoreTaskRequest, carries them without extra calls. Login fields are filled only when
 * WbusPreferences reports a logged-in state. The timestamp is also taken in the constructor, so an
 * instance built early and sent later carries the earlier time. The setters can override any
 * captured value afterwards.
 */
package com.fenvolin.common.net.bean;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.util.DeviceParams;
import com.fenvolin.common.util.WbusPreferences;
import com.leon.channel.helper.ChannelReaderUtil;
import com.fenvolin.common.utils.AES;

public class CommonRequestBody {
    /**
     * The constructor never sets channelId, so it stays null unless setChannelId is called.
     */
    private Integer channelId;
    private String loginAccountId;
    private String loginName;
    private String loginToken;
    private String pushToken;
    private String jalrodexAppId;
    private String appKey;
    private Long timeRequest;
    private String deviceId;
    private Integer deviceType;
    private String phoneModel;
    private String phoneVersion;
    private String phoneManufacturer;
    private String channelName;
    private String versionName;
    private String versionCode;


    public CommonRequestBody() {
        // When the login state is false, loginAccountId, loginToken and loginName stay null.
        if (WbusPreferences.getInstance().getLoginState()) {
            // getLoginAccountEntity() is dereferenced twice with no null check, so it must return
            // an entity whenever getLoginState() is true, or construction throws
            // NullPointerException.
            loginAccountId = WbusPreferences.getInstance().getLoginAccountEntity().getLoginAccountId();
            loginToken = WbusPreferences.getInstance().getLoginToken();
            // The stored name goes through AES.encryptToAESSafe rather than being sent as
            // stored.
            loginName = AES.INSTANCE.encryptToAESSafe(WbusPreferences.getInstance().getLoginAccountEntity().getLoginName());
        }
        pushToken = getJPushToken();
        // The app id and key are constant literals assigned on every construction; other values
        // can only be set afterwards through setJalrodexAppId and setAppKey.
        jalrodexAppId = "YOUR_APP_ID";
        appKey = "YOUR_APP_KEY";
        // Milliseconds since the epoch, read once here and never refreshed.
        timeRequest = System.currentTimeMillis();
        deviceId = DeviceParams.deviceid();
        versionName = DeviceParams.appVersionName();
        versionCode = DeviceParams.appVersionCode();
        phoneVersion = DeviceParams.osVersion();
        phoneModel = DeviceParams.getModel();
        phoneManufacturer = DeviceParams.getManufacturer();
        // Every instance built here gets deviceType 1; only setDeviceType changes it.
        deviceType = 1;
        // channel written into the APK, falling back to the default channel
        String channel = ChannelReaderUtil.getChannel(PublicApplication.getApplication());
        // TextUtils.isEmpty treats null and "" alike, so either result from the channel reader
        // becomes "jalrodex", while a value such as "abc" is kept unchanged.
        channelName = TextUtils.isEmpty(channel) ? "jalrodex" : channel;
    }

    /**
     * Returns the JPush registration ID when it is non-empty and otherwise falls back to the
     * "push_token" entry in WbusPreferences, which yields "" if that entry is missing. The method
     * is static, and every constructor call runs it once.
     */
    public static String getJPushToken() {
        String jpushToken = JPushInterface.getRegistrationID(PublicApplication.getApplication().getApplicationContext());
        if (TextUtils.isEmpty(jpushToken)) {
            return WbusPreferences.getInstance().getString("push_token", "");
        } else {
            return jpushToken;
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getPhoneManufacturer() {
        return phoneManufacturer;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Long getTimeRequest() {
        return timeRequest;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }


    public String getJalrodexAppId() {
        return jalrodexAppId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setPhoneManufacturer(String phoneManufacturer) {
        this.phoneManufacturer = phoneManufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setTimeRequest(Long timeRequest) {
        this.timeRequest = timeRequest;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setJalrodexAppId(String jalrodexAppId) {
        this.jalrodexAppId = jalrodexAppId;
    }
}
