/*
 * Reads and writes values in the private "config2" SharedPreferences file through
 * PublicApplication's context, each with a fixed default when unset. Configuration and ads come
 * instead from SharePrefUtil's storage, and coupon and ticket switches are derived by parsing that
 * configuration on every call. Manifest meta-data is read through the PackageManager.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.net.bean.GetAdResponse;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.common.util.SharePrefUtil;

/**
 * Settings kept across runs: whether the home menu's one-time guide has been shown, how many
 * stops early the arrival reminder rings and with which sound ("name,path"), how many reminders are on,
 * the city located last; and the app configuration, ads and manifest values the pay pages read.
 */
public class ConfigUtil2 {
    /**
     * Every key below is stored in this one private file.
     */
    private static final String FILE = "config2";
    private static final String MENU_GUIDE_SHOWN = "menu_guide_shown";
    private static final String EARLY_STATION_COUNT = "early_station_count";
    private static final String REMIND_SOUND = "remind_sound";
    private static final String REMIND_COUNT = "remind_count";
    private static final String CITY_CODE = "city_code";

    /**
     * Looked up on each call from the application context, so it works without a screen and after
     * one is closed.
     */
    private static SharedPreferences preferences() {
        return PublicApplication.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isMenuGuideShown() {
        return preferences().getBoolean(MENU_GUIDE_SHOWN, false);
    }

    public static void setMenuGuideShown(boolean shown) {
        // apply writes to disk in the background; a read in the same process already sees the new
        // value.
        preferences().edit().putBoolean(MENU_GUIDE_SHOWN, shown).apply();
    }

    public static int getEarlyStationCount() {
        // 0 when never set.
        return preferences().getInt(EARLY_STATION_COUNT, 0);
    }

    public static void setEarlyStationCount(int count) {
        preferences().edit().putInt(EARLY_STATION_COUNT, count).apply();
    }

    public static String getRemindSound() {
        // An empty string when no sound has been chosen.
        return preferences().getString(REMIND_SOUND, "");
    }

    public static void setRemindSound(String sound) {
        preferences().edit().putString(REMIND_SOUND, sound).apply();
    }

    /** How many arrival reminders are on (at most three). */
    public static int getRemindCount() {
        // Only stored and read back; the limit of three is not checked here.
        return preferences().getInt(REMIND_COUNT, 0);
    }

    public static void setRemindCount(int count) {
        preferences().edit().putInt(REMIND_COUNT, count).apply();
    }

    /** The app configuration the server last gave (JSON; empty before it came). */
    public static String getConfigJson() {
        // Read from SharePrefUtil, not from the config2 file.
        return SharePrefUtil.getAppInfo();
    }

    public static String getJalrodexConfig() {
        // Another name for getConfigJson.
        return getConfigJson();
    }

    /** The ads the server last gave, or null. */
    public static GetAdResponse getAdConfig() {
        return SharePrefUtil.getJalrodexAd();
    }

    public static GetAdResponse getConfig() {
        // Another name for getAdConfig.
        return getAdConfig();
    }

    /** Coupons are on when the app configuration says coupon "1". */
    public static boolean isCouponEnabled() {
        // Parsed anew on every call; Gson returns null for an empty string, which gives false, and
        // malformed JSON throws JsonSyntaxException.
        JalrodexConfigResponse config = new com.google.gson.Gson().fromJson(getConfigJson(), JalrodexConfigResponse.class);
        // Only the exact string "1" turns coupons on; any other value or null counts as off.
        return config != null && "1".equals(config.getCoupon());
    }

    /** Tickets are sold where coupons are on. */
    public static boolean isBuyTicketEnabled() {
        // Follows the coupon switch exactly, with no setting of its own.
        return isCouponEnabled();
    }

    /** A value the app declares in its manifest (meta-data), or null where it declares none. */
    public static String getValue(Context context, String key) {
        try {
            // The GET_META_DATA flag is needed, or metaData would not be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is missing or its value is not a String,
            // such as a number declared in the manifest.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // The app asks about its own package, so NameNotFoundException only leads to the null
            // result.
            return null;
        }
    }

    public static void setCityCode(String cityCode) {
        // Saved with apply under CITY_CODE; this class has no getter for it.
        preferences().edit().putString(CITY_CODE, cityCode).apply();
    }
}
