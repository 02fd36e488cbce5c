/*
 * Starts a recording session by resetting the shared flags in SessionState, notifying verification
 * listeners and wiring UXCamCore to the given context. It then opens the first screen in
 * TimelineManager, optionally asks HttpPostService to start the camera, and restarts the
 * screen-capture loop from a clean encoder state. Last, it asks the service to send offline data
 * and to stop foreground. The two interval helpers turn a level or a quality string into a delay
 * in milliseconds.
 */
package com.uxcam.setting;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.uxcam.SdkState;
import com.uxcam.UXCam;
import com.uxcam.UXCamCore;
import com.uxcam.datamodel.AppPreferences;
import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.service.HttpPostService;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;
import com.uxcam.util.FeatureFlags;
import com.uxcam.util.Logger;
import com.uxcam.util.SessionState;
import com.uxcam.video.screen.ScreenCapture;
import com.uxcam.video.screen.ScreenEncoder;
import com.uxcam.video.screen.ScreenRecordState;

import java.io.IOException;
import java.util.Calendar;

public class ServiceStarter {
    public static final String logTag = ServiceStarter.class.getSimpleName();

    public boolean isStarted;
    public boolean isRecording;
    /**
     * Reset on every start, so it holds the time of the latest call, not the first.
     */
    public static Calendar startTime;

    /**
     * Level 2 or below gives 2000 ms and anything higher gives 1000 ms; e.g. level 0 gives 2000
     * and level 3 gives 1000.
     */
    public static int intervalForLevel(int level) {
        return (level <= 2) ? (2 * 1000) : (1000);
    }

    /**
     * Only "low", in any case, raises the interval to 2000 ms; "medium", "high" and unknown
     * strings all keep the 1000 ms default, and a null quality throws inside the try, is caught,
     * and also yields 1000.
     */
    public static int intervalForQuality(String quality) {
        int minVAInterval = 1000;

        try {
            if (quality.equalsIgnoreCase("low")) {
                minVAInterval = 2 * 1000;
            } else if (quality.equalsIgnoreCase("medium")) {
                minVAInterval = 1000;
            } else if (quality.equalsIgnoreCase("high")) {
                minVAInterval = 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minVAInterval;
    }

    /**
     * The context must be an Activity, since trackScreen casts it; otherwise the cast fails inside
     * the try, is logged, and the camera, screen-capture and service requests are all skipped.
     */
    public static void startUXCamService(Context context) {
        SessionState.recordingPaused = false;
        startTime = Calendar.getInstance();
        SessionState.errors.clear();

        SessionState.isStarted = true;

        // Listeners run before the try block, so they are told of success even if the setup below
        // then fails.
        for (UXCam.OnVerificationListener listener : SdkState.getInstance().verificationListeners) {
            listener.onVerificationSuccess();
        }

        UXCamCore instance = UXCamCore.getInstance();
        try {
            instance.context = context;
            // Built after instance.context is assigned, because the preferences are created from
            // that context.
            instance.appPreferences = new AppPreferences(instance.context);

            AppUtils.initialize();


            Logger.log(UXCamCore.logTag, "UXCam gets started for APP_DEVICE_ID : " + instance.appPreferences.getDeviceId());

            Log.i("UXCam", "UXCam : Service Started");
            TimelineManager.getInstance().trackScreen(instance.context, null);

            boolean isRecordingEnabledForSettings = AppUtils.getBooleanPref(AppUtils.booleanPrefKey, true);

            if (ConfigFlags.cameraEnabled && isRecordingEnabledForSettings) {
                // The camera request is sent only when the make_camera_stop feature flag is off;
                // the current ringer mode goes with the intent as currentringstate.
                boolean camera_gracefully_stop = new FeatureFlags(AppUtils.getContext()).isEnabled("make_camera_stop");
                if (!camera_gracefully_stop) {
                    try {
                        if (SessionState.isStarted) {
                            AudioManager am = (AudioManager) instance.context.getSystemService(Context.AUDIO_SERVICE);
                            int currentRingState = am.getRingerMode();

                            Intent intent = new Intent(instance.context, HttpPostService.class);
                            intent.putExtra("arg_which_service", "start_camera");
                            intent.putExtra("currentringstate", currentRingState);
                            instance.context.startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (ConfigFlags.screenRecordEnabled) {
                // A capture left running from an earlier start has its queued frames, encoder
                // state and frame index cleared, and its encoder stopped and released, so the new
                // capture starts at frame index 0 with no queued frames.
                if (ScreenCapture.isCapturing && ScreenCapture.encoder != null) {
                    ScreenCapture.pendingFrames.clear();
                    new ScreenEncoder(ScreenCapture.encoder); // create a new screen encoder with the original encoder
                    ScreenEncoder.reset();
                    ScreenRecordState.frameIndex = 0;
                    ScreenCapture.isCapturing = false;
                    try {
                        ScreenCapture.encoder.stop();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ScreenCapture.release();
                }
                ScreenCapture.isCapturing = false;
                // Runs whether or not a prior capture was torn down; the capture runnable is
                // posted once, after frameDelay.
                ScreenCapture capture = ScreenCapture.getModifiedInstance();
                ScreenEncoder.isEncoding = true;
                ScreenCapture.handler.postDelayed(capture.captureRunnable, ScreenCapture.frameDelay);
            }

            // Offline data is requested before stop_foreground; both are separate startService
            // calls, each routed by its arg_which_service extra.
            Intent intent = new Intent(instance.context, HttpPostService.class);
            intent.putExtra("arg_which_service", "send_offline_data");
            instance.context.startService(intent);

            Intent intent2 = new Intent(instance.context, HttpPostService.class);
            intent2.putExtra("arg_which_service", "stop_foreground");
            instance.context.startService(intent2);
        } catch (Exception ex) {
            Logger.log("ServiceHandler -> startUXCamService", ex);
        }
    }


}
