/*
 * Exposes process-wide facts to older code: the application context, the debug switch, one shared
 * user object, and the class names of the launcher and main screens. A single eagerly built
 * instance owns the Options, and the static getters read through it. Options has no setters, so
 * the screen names cannot change while the app runs.
 */
package com.fenvolin.common.constant;

import android.app.Application;

import com.fenvolin.common.base.BaseApp;
import com.fenvolin.common.constants.AppConfig;
import com.fenvolin.common.model.User;

/**
 * The older versions' view of the running application: the context, the debug switch, the user
 * and the names of the screens the app starts with and returns to.
 */
public class PublicApplication {
    private static final PublicApplication instance = new PublicApplication();
    /**
     * The reference is final, so every update to the user is made on this same object.
     */
    private static final User gloUser = new User();
    private final Options options = new Options();

    public static PublicApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return (Application) BaseApp.appContext;
    }

    public static boolean isDebug() {
        return AppConfig.IS_DEBUG;
    }

    public static User getGloUser() {
        return gloUser;
    }

    public static String getWelcomeActivityName() {
        return instance.options.getWelcomeActivityName();
    }

    public Options getOptions() {
        return options;
    }

    /** The program's launcher and main screen. */
    public static class Options {
        /**
         * Screens are named as strings rather than classes, so a renamed screen class is not
         * caught at compile time.
         */
        private String mainActivityName = "com.fenvolin.xining.ui.activity.MainActivity";
        private String welcomeActivityName = "com.fenvolin.xining.ui.activity.LauncherActivity";

        public String getMainActivityName() {
            return mainActivityName;
        }

        public String getWelcomeActivityName() {
            return welcomeActivityName;
        }
    }
}
