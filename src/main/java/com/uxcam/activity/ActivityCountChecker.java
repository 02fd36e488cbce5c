/*
 * Runnable that waits two seconds and then checks the shared activity count. If the count is zero,
 * it marks the session inactive and stops capture and services. An interruption during the wait is
 * logged and skips the check.
 */
package com.uxcam.activity;

import com.uxcam.util.Logger;
import com.uxcam.util.SessionState;

public final class ActivityCountChecker implements Runnable {
    final ActivityTracker tracker;

    public ActivityCountChecker(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000L);
            if (ActivityTracker.activityCount == 0) {
                Logger.log(ActivityTracker.TAG, "ACtivity count is 0");
                SessionState.active = false;
                ActivityTracker.stopServices();
            }
        } catch (InterruptedException e) {
            Logger.logException(ActivityTracker.TAG, e);
            e.printStackTrace();
        }
    }

}
