package com.lormemex.shop;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Open screens by name, so that they can all be closed at once.
 */
public class ActivityRegistry {
    private static final ActivityRegistry instance = new ActivityRegistry();
    private final Map<String, Activity> activities = new LinkedHashMap<>();
    /** How many screens were ever added; callers build unique names from it. */
    public int count;

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void add(String name, Activity activity) {
        activities.put(name, activity);
        count++;
    }

    public void remove(String name) {
        activities.remove(name);
    }

    /** Finishes every registered screen. The map is emptied first: finish() may call clear() again. */
    public void clear() {
        ArrayList<Activity> list = new ArrayList<>(activities.values());
        activities.clear();
        for (Activity activity : list) {
            activity.finish();
        }
    }
}
