/*
 * Stores and reads app settings as key/value pairs in one private SharedPreferences file, and
 * keeps some JSON-encoded model objects there through Gson. The constructor assigns the static
 * mSharedPreferences that every static getter and setter uses, so getInstance() or the constructor
 * must run before any of them, or they throw NullPointerException. Most setters write with
 * commit(), which blocks until the write finishes; the ad, real-name and city-code setters use
 * apply(), which writes in the background. The sponsor ad is also cached in a static field, so
 * after its first read the stored copy is not consulted again.
 */
package com.fenvolin.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.model.AdResult;
import com.fenvolin.common.model.User;
import com.fenvolin.common.net.bean.CommonMsgModel;
import com.fenvolin.common.net.bean.GetAdResponse;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;

public class SharePrefUtil {

    public static final String JALRODEX_AD = "com.zt.usr.xiaomaad";
    public static final String APP_AD = "com.zt.usr.ad";
    public static final String APP_USER = "com.zt.usr";
    public static final String APP_NOTIFY_AHEAD = "com.zt.ring.ahead";
    public static final String APPVERSION_CODE = "com.zt.appversioncode";
    public static final String APP_VERSION = "com.zt.appversion";
    public static final String APP_TIP_NUMBER = "com.zt.tip.number";
    public static final String APP_APP_INFO = "com.zt.app.info";
    public static final String APP_APP_UNREAD_DATE = "com.zt.app.unreadNew";
    public static final String APP_UDID = "com.zt.udid";
    public static final String APP_AD_TIME = "com.zt.ad.time";
    public final static String APP_LAUNCHER_DATA = "app_launcher_data";

    private static final String LOC_CITY_CODE = "loc_city_code";
    private static final String HAD_REAL_NAMED = "com.zt.realnamed";

    public static final String APP_RING_PATH = "com.zt.ring.path";
    /**
     * Shared by every instance; each construction reassigns it from the application context under
     * the TAG file name.
     */
    public static SharedPreferences mSharedPreferences;

    public static SharePrefUtil mInstance;

    public SharePrefUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * While mInstance is null, each call builds a new object, and that construction reassigns
     * mSharedPreferences.
     */
    public static SharePrefUtil getInstance() {
        if (mInstance == null) {
            return new SharePrefUtil(PublicApplication.getApplication());
        } else {
            return mInstance;
        }
    }

    public static final String TAG = "com.zt.sh.tag";
    public final static String OLD_VERSION = "oldVersion";

    /**
     * Returns null when nothing is stored; otherwise the stored string must be JSON Gson can map
     * onto AdResult.
     */
    public static AdResult getAppAd() {
        String adAppString = mSharedPreferences.getString(APP_AD, "");
        if (!TextUtils.isEmpty(adAppString)) {
            return new GsonBuilder().create().fromJson(adAppString, AdResult.class);
        }
        return null;
    }

    public static void setAppAd(String appAd) {
        mSharedPreferences.edit().putString(APP_AD, appAd).commit();
    }

    /**
     * Reads the user held by PublicApplication, not the string that setAppUser stores.
     */
    public static User getAppUser() {
        return PublicApplication.getGloUser();
    }

    public static void setAppUser(String appuser) {
        mSharedPreferences.edit().putString(APP_USER, appuser).commit();
    }


    public static int getOldVersion() {
        return mSharedPreferences.getInt(OLD_VERSION, 0);
    }

    public static void setOldVersion(int oldVersion) {
        mSharedPreferences.edit().putInt(OLD_VERSION, oldVersion).commit();
    }

    public static void setAppVersion(String version) {
        mSharedPreferences.edit().putString(APP_VERSION, version).commit();
    }

    public static void setAppversionCode(int appversionCode) {
        mSharedPreferences.edit().putInt(APPVERSION_CODE, appversionCode).commit();

    }

    public static String getAppVersion() {
        return mSharedPreferences.getString(APP_VERSION, "");
    }

    /**
     * The stored int comes back as text, so an unset value gives "0".
     */
    public static String getAppversionCode() {
        return mSharedPreferences.getInt(APPVERSION_CODE, 0) + "";
    }

    public static void setNotifyAhead(int ahead) {
        mSharedPreferences.edit().putInt(APP_NOTIFY_AHEAD, ahead).commit();
    }

    public static int getNotifyAhead() {
        return mSharedPreferences.getInt(APP_NOTIFY_AHEAD, 0);
    }

    public static int getTipNumber() {
        return mSharedPreferences.getInt(APP_TIP_NUMBER, 0);
    }

    public static void setTipNumber(int number) {
        mSharedPreferences.edit().putInt(APP_TIP_NUMBER, number).commit();
    }

    /**
     * In-memory copy of the stored sponsor ad, filled by setJalrodexAd or lazily by getJalrodexAd.
     */
    private static GetAdResponse sJalrodexAd;

    /**
     * Updates the cache right away; the JSON reaches disk later through apply(), but reads in this
     * process see the cached object.
     */
    public static void setJalrodexAd(GetAdResponse ad) {
        sJalrodexAd = ad;
        String json = new GsonBuilder().create().toJson(ad);
        mSharedPreferences.edit().putString(JALRODEX_AD, json).apply();
    }

    /**
     * Parses stored JSON only while the cache is empty; an empty stored value leaves it null, so
     * the next call tries again.
     */
    public static GetAdResponse getJalrodexAd() {
        if (sJalrodexAd == null) {
            String adString = mSharedPreferences.getString(JALRODEX_AD, "");
            if (!TextUtils.isEmpty(adString)) {
                sJalrodexAd = new GsonBuilder().create().fromJson(adString, GetAdResponse.class);
            }
        }

        return sJalrodexAd;
    }

    public static String getRing() {
        return mSharedPreferences.getString(APP_RING_PATH, "");
    }

    public static void setRing(String path) {
        mSharedPreferences.edit().putString(APP_RING_PATH, path).commit();
    }


    public static String getAppInfo() {
        return mSharedPreferences.getString(APP_APP_INFO, "");
    }

    public static void setAppInfo(String appInfo) {
        mSharedPreferences.edit().putString(APP_APP_INFO, appInfo).commit();
    }

    public static Long getAppUnreadDate() {
        return mSharedPreferences.getLong(APP_APP_UNREAD_DATE, 0);
    }

    public static void setAppUnreadDate(Long date) {
        mSharedPreferences.edit().putLong(APP_APP_UNREAD_DATE, date).commit();
    }

    /**
     * Parses the app-info JSON and turns on coupons only when its coupon field is present and not
     * "0": "1" gives true, "0" gives false, and a missing field or empty app info gives false.
     */
    public static boolean isCouponEnable() {
        if (TextUtils.isEmpty(getAppInfo())) {
            return false;
        }

        String appName = "";
        JalrodexConfigResponse appConfig = new GsonBuilder().create().fromJson(getAppInfo(), JalrodexConfigResponse.class);
        appName = appConfig.getCoupon();
        if (appConfig.getCoupon() != null) {
            // 优惠券功能开启
            if (!appName.equals("0")) {
                return true;
            }
        }

        return false;
    }

    public static String getAppUdid() {
        return mSharedPreferences.getString(APP_UDID, "");
    }

    public static void setAppUdid(String appUdid) {
        mSharedPreferences.edit().putString(APP_UDID, appUdid).commit();
    }

    public static long getAdTime() {
        return mSharedPreferences.getLong(APP_AD_TIME, 0);
    }

    public static void setAdTime(long adTime) {
        mSharedPreferences.edit().putLong(APP_AD_TIME, adTime).commit();
    }

    public static void setHadRealNamed(boolean hadRealNamed) {
        mSharedPreferences.edit().putBoolean(HAD_REAL_NAMED, hadRealNamed).apply();
    }

    /**
     * The context argument is not used; the value comes from the shared preferences.
     */
    public static String getLocCityCode(Context context) {
        return mSharedPreferences.getString(LOC_CITY_CODE, "");
    }

    public static void setLocCityCode(String locCode) {
        mSharedPreferences.edit().putString(LOC_CITY_CODE, locCode).apply();
    }

    /**
     * A null model clears the entry by storing an empty string rather than removing the key.
     */
    public static void setAppLauncherData(CommonMsgModel commonMsgModel) {
        if (commonMsgModel != null) {
            mSharedPreferences.edit().putString(APP_LAUNCHER_DATA, new GsonBuilder().create().toJson(commonMsgModel)).commit();
        } else {
            mSharedPreferences.edit().putString(APP_LAUNCHER_DATA, "").commit();
        }

    }

    /**
     * Gson returns null for an empty string, so an unset or cleared entry yields null.
     */
    public static CommonMsgModel getAppLauncherData() {
        String lunch_activity = mSharedPreferences.getString(APP_LAUNCHER_DATA, "");
        return new GsonBuilder().create().fromJson(lunch_activity, CommonMsgModel.class);
    }

}
