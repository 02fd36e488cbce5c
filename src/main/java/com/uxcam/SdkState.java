package com.uxcam;

import android.content.Context;
import android.content.Intent;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.uxcam.activity.ActivityTracker;
import com.uxcam.datamodel.AppPreferences;
import com.uxcam.service.HttpPostService;
import com.uxcam.util.AppUtils;
import com.uxcam.util.RecordingPrompt;
import com.uxcam.util.SessionState;
import com.uxcam.video.screen.ScreenCapture;
import com.uxcam.video.screen.ScreenEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's state: verification in progress and its result, the verification listeners, the
 * recording prompt on screen, and the tracker of the activity in front.
 */
public final class SdkState {
    private static final SdkState INSTANCE = new SdkState();

    public static MixpanelAPI mixpanelTracker;
    public static String platform = "android";
    /**
     * Set by sendCrash and cleared by resetSession.
     */
    public static boolean isFatal;
    /**
     * Replaced on each trackActivity, so it holds the tracker of the most recently tracked
     * activity.
     */
    static ActivityTracker activityTracker;

    public boolean verifying;
    /** 0 not verified yet, 1 verification failed. */
    public int verificationState;
    /**
     * Callers add to this list directly.
     */
    public List<UXCam.OnVerificationListener> verificationListeners = new ArrayList<>();
    public RecordingPrompt recordingPrompt;

    public static SdkState getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /** Ends the screen capture loop and releases the encoder. */
    public static void stopCapture() {
        ScreenEncoder.isEncoding = false;
        ScreenCapture.isCapturing = false;
        ScreenCapture.release();
    }

    public static void stopServices(Context context) {
        // The session is marked not started as well as the upload service being stopped.
        SessionState.isStarted = false;
        context.stopService(new Intent(context, HttpPostService.class));
    }

    /** Starts a new session: later files carry a new session prefix, and the fatal flag is cleared. */
    public static void resetSession() {
        isFatal = false;
        // Builds its own AppPreferences from AppUtils' context, so AppUtils.initialize must have
        // run first. The new prefix is the current time in milliseconds.
        new AppPreferences(AppUtils.getAppContext()).newSession();
    }
}
