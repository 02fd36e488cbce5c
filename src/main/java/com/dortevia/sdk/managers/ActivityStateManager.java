/*
 * Tracks which activity is in front using only the resume and pause callbacks. A resume records
 * the activity, and a pause clears it only if that activity is still the one recorded. The other
 * lifecycle callbacks leave the state as it is. One shared instance holds the field, so
 * getCurrentActivity reports whatever the last matching callback left there.
 */
package com.dortevia.sdk.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity in front from the activity lifecycle; register it with
 * Application.registerActivityLifecycleCallbacks.
 */
public class ActivityStateManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    private Activity currentActivity;

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    /** The resumed activity, or null when none is in front. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check stops a pause that arrives after another activity's resume from
        // wiping the newer one. For example: A resumes, B resumes, then A pauses, and B stays
        // current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
