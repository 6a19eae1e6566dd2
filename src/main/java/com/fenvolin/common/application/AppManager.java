/*
 * Singleton holding a stack of activities that callers add and remove. currentActivity reads the
 * top, and the two finish methods walk a copy of the stack.
 */
package com.fenvolin.common.application;

import android.app.Activity;
import android.content.Context;

import com.fenvolin.common.constant.PublicApplication;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens that registered themselves (the older versions' base screens), newest
 * on top.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Appends at the top, where lastElement reads. Adding one activity twice keeps two
        // entries, and remove drops only the first of them.
        activityStack.add(activity);
    }

    public void removeActivityOnFinish(Activity activity) {
        activityStack.remove(activity);
    }

    public void removeActivityOnDestory(Activity activity) {
        activityStack.remove(activity);
    }

    /** The newest open screen, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes every open screen except the main one. */
    public void finishAllActivityExcludeMain() {
        String main = PublicApplication.getInstance().getOptions().getMainActivityName();
        // Loops over a copy because the body removes from activityStack, which would throw
        // ConcurrentModificationException on the stack's own iterator.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the full class name exactly, so a subclass of the main screen is finished
            // too.
            if (!activity.getClass().getName().equals(main)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every open screen, before the app ends its process. */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
