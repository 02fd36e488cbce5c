package com.uxcam;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import com.uxcam.activity.ActivityCountChecker;
import com.uxcam.activity.ActivityTracker;
import com.uxcam.activity.WindowCallbackWrapper;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;

/**
 * The SDK's entry for an app: verification listeners, and tracking of the activities on screen.
 */
public final class UXCam {

    public interface OnVerificationListener {
        void onVerificationSuccess();

        void onVerificationFailed(String reason);
    }

    private UXCam() {
    }

    /**
     * Tracks the activity in front: it becomes the SDK's context (the one captured) with a screen
     * visit of its own, its touches reach a new ActivityTracker through the SDK's window callback,
     * and its password fields are kept out of the recording.
     */
    public static void trackActivity(Activity activity) {
        // Must come before AppUtils.initialize, which copies this field. In the other order,
        // AppUtils would keep the previous activity.
        UXCamCore.getInstance().context = activity;
        AppUtils.initialize();
        TimelineManager.getInstance().trackScreen(activity, null);
        ActivityTracker tracker = new ActivityTracker(activity);
        SdkState.activityTracker = tracker;
        Window window = activity.getWindow();
        // Wrapped only once, so tracking the same window again does not put a wrapper around the
        // wrapper.
        if (!(window.getCallback() instanceof WindowCallbackWrapper)) {
            window.setCallback(new WindowCallbackWrapper(window.getCallback()));
        }
        tracker.collectSecureFields((ViewGroup) window.getDecorView());
        // Each trackActivity needs one matching activityStopped for the count to come back to
        // zero.
        ActivityTracker.activityCount++;
    }

    /** The activity left the screen; after the last one the services stop, unless another starts within 2 s. */
    public static void activityStopped(Activity activity) {
        ActivityTracker.activityCount--;
        if (ActivityTracker.activityCount == 0) {
            // The check runs on its own thread with the tracker current at this moment.
            new Thread(new ActivityCountChecker(SdkState.activityTracker)).start();
        }
    }
}
