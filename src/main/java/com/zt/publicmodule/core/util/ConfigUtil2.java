package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvolin.common.constant.PublicApplication;

/**
 * Settings kept across runs: whether the home menu's one-time guide has been shown.
 */
public class ConfigUtil2 {
    private static final String FILE = "config2";
    private static final String MENU_GUIDE_SHOWN = "menu_guide_shown";

    private static SharedPreferences preferences() {
        return PublicApplication.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isMenuGuideShown() {
        return preferences().getBoolean(MENU_GUIDE_SHOWN, false);
    }

    public static void setMenuGuideShown(boolean shown) {
        preferences().edit().putBoolean(MENU_GUIDE_SHOWN, shown).apply();
    }
}
