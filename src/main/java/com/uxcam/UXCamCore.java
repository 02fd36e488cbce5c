package com.uxcam;

import android.content.Context;

import com.uxcam.datamodel.AppPreferences;
import com.uxcam.file.CrashFileBuilder;
import com.uxcam.file.FileUploader;
import com.uxcam.setting.ServiceStarter;
import com.uxcam.util.SessionState;

import java.io.File;
import java.util.Calendar;

/**
 * The running SDK: the context it was started with, its preferences and the session start time;
 * it stops the SDK and sends a crash.
 */
public final class UXCamCore {
    public static final String logTag = UXCamCore.class.getSimpleName();
    private static final UXCamCore INSTANCE = new UXCamCore();

    public Context context;
    public AppPreferences appPreferences;

    public static UXCamCore getInstance() {
        return INSTANCE;
    }

    /** When the session started; null before the first start. */
    public static Calendar getStartTime() {
        return ServiceStarter.startTime;
    }

    public static void stop() {
        // Unlike stopServices, this leaves the upload service running.
        SdkState.stopCapture();
        SessionState.isStarted = false;
    }

    /** Writes the crash file (device data, timeline and log) and starts its upload. */
    public static void sendCrash(Context context, String reason) {
        // Set before the file is built, so the flag is already on while the crash file is written
        // and uploaded.
        SdkState.isFatal = true;
        File crashFile = new CrashFileBuilder(reason).createFile();
        // No upload happens when the crash file could not be made.
        if (crashFile != null) {
            new FileUploader(context).upload(crashFile);
        }
    }
}
