package com.zt.publicmodule.app.activity;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The older screens that are open (held weakly, so a screen the system dropped is not kept).
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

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
}
