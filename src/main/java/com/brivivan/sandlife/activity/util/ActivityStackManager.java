/*
 * Keeps one shared list of registered activities as weak references, so a closed one can still be
 * collected. killAllActivity finishes those still alive and not already finishing, then empties
 * the list.
 */
package com.brivivan.sandlife.activity.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activities registered here; killAllActivity finishes them.
 */
public class ActivityStackManager {

    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public ActivityStackManager addActivity(WeakReference<Activity> activity) {
        stack.add(activity);
        return this;
    }

    /** Finishes every registered activity that is still open and empties the stack. */
    public ActivityStackManager killAllActivity() {
        for (WeakReference<Activity> ref : stack) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Entries that were already gone are cleared too, so later calls start from an empty list.
        stack.clear();
        return this;
    }
}
