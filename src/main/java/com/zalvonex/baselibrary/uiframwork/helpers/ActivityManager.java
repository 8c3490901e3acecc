package com.zalvonex.baselibrary.uiframwork.helpers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities. BaseToolbarActivity adds itself in onCreate and removes itself in
 * onDestroy, so clear() can close the whole app.
 */
public class ActivityManager {

    private static ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity and forgets them.
     */
    public void clear() {
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
