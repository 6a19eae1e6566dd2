/*
 * Keeps weak references to open activities in a set and, in a separate list, their opening order.
 * addActivity fills both, popActivity and removeActivity remove from the set only, and
 * finishCurrentActivity walks the list from its end for the newest entry still in the set.
 */
package com.zt.publicmodule.app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The older screens that are open (held weakly, so a screen the system dropped is not kept).
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * A set backed by WeakHashMap: an entry disappears once its activity is garbage-collected, and
     * its iteration order is not the opening order.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());
    /** The order they opened in, for the one on top. */
    private final List<WeakReference<Activity>> order = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        // Drops list entries whose activity has left the set or been collected; an activity added
        // again keeps its old entry and also gets a new one at the end.
        order.removeIf(r -> !activities.contains(r.get()));
        order.add(new WeakReference<>(activity));
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes the screen on top. */
    public void finishCurrentActivity() {
        // Walks from newest to oldest and skips entries removed from the set, so a popped activity
        // is never finished here.
        for (int i = order.size() - 1; i >= 0; i--) {
            Activity activity = order.get(i).get();
            if (activity != null && activities.contains(activity)) {
                activity.finish();
                return;
            }
        }
    }

    /** Closes every screen on the stack. */
    public void finishAll() {
        // Iterates over a copy, so removals from the set while finish runs cannot break the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
