package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.common.constant.PublicApplication;

/**
 * Settings kept across runs: whether the home menu's one-time guide has been shown, how many
 * stops early the arrival reminder rings and with which sound ("name,path"), how many reminders are on,
 * the city located last.
 */
public class ConfigUtil2 {
    private static final String FILE = "config2";
    private static final String MENU_GUIDE_SHOWN = "menu_guide_shown";
    private static final String EARLY_STATION_COUNT = "early_station_count";
    private static final String REMIND_SOUND = "remind_sound";
    private static final String REMIND_COUNT = "remind_count";
    private static final String CITY_CODE = "city_code";

    private static SharedPreferences preferences() {
        return PublicApplication.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isMenuGuideShown() {
        return preferences().getBoolean(MENU_GUIDE_SHOWN, false);
    }

    public static void setMenuGuideShown(boolean shown) {
        preferences().edit().putBoolean(MENU_GUIDE_SHOWN, shown).apply();
    }

    public static int getEarlyStationCount() {
        return preferences().getInt(EARLY_STATION_COUNT, 0);
    }

    public static void setEarlyStationCount(int count) {
        preferences().edit().putInt(EARLY_STATION_COUNT, count).apply();
    }

    public static String getRemindSound() {
        return preferences().getString(REMIND_SOUND, "");
    }

    public static void setRemindSound(String sound) {
        preferences().edit().putString(REMIND_SOUND, sound).apply();
    }

    /** How many arrival reminders are on (at most three). */
    public static int getRemindCount() {
        return preferences().getInt(REMIND_COUNT, 0);
    }

    public static void setRemindCount(int count) {
        preferences().edit().putInt(REMIND_COUNT, count).apply();
    }

    public static void setCityCode(String cityCode) {
        preferences().edit().putString(CITY_CODE, cityCode).apply();
    }
}
