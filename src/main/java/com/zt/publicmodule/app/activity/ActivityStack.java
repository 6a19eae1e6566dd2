package com.zt.publicmodule.app.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the older screens that are open, newest on top.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the screen on top. */
    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            activities.peek().finish();
        }
    }

    /** Closes every screen on the stack. */
    public void finishAll() {
        for (Activity activity : new java.util.ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
