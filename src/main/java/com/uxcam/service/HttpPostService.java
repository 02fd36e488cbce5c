/*
 * Handles one intent at a time on the IntentService worker thread and branches on the extra. The
 * offline branch walks the storage folder and hands each file not already in flight to
 * FileUploader. The camera branch opens the front camera. stop_foreground removes the foreground
 * notification. An unknown or missing value does nothing.
 */
package com.uxcam.service;

import android.app.IntentService;
import android.content.Intent;
import android.hardware.Camera;

import com.uxcam.file.FileManager;
import com.uxcam.file.FileUploader;
import com.uxcam.util.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's background work, chosen by the "arg_which_service" extra: "send_offline_data" uploads
 * the files left in the storage path, "start_camera" opens the front camera, "stop_foreground"
 * leaves the foreground.
 */
public class HttpPostService extends IntentService {
    static final String TAG = HttpPostService.class.getSimpleName();
    /** Files whose upload has started and not yet answered, so they are not sent twice. */
    private static final Set<String> sending = new HashSet<>();
    static Camera camera;

    public HttpPostService() {
        super("HttpPostService");
    }

    /**
     * Removing the path lets a later send_offline_data pass pick the file up again.
     */
    public static synchronized void removeSentFile(File file) {
        sending.remove(file.getAbsolutePath());
    }

    /**
     * Set.add returns false for a path already present, so a file starts uploading at most once
     * until it is removed. Both methods are synchronized because the set is a plain HashSet.
     */
    private static synchronized boolean startSending(File file) {
        return sending.add(file.getAbsolutePath());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String which = intent.getStringExtra("arg_which_service");
        if ("send_offline_data".equals(which)) {
            File[] files = new File(FileManager.getStoragePath()).listFiles();
            // listFiles returns null when the folder cannot be listed, and that case is treated as
            // empty.
            for (File file : files == null ? new File[0] : files) {
                if (file.isFile() && startSending(file)) {
                    Logger.log(TAG, "Uploading offline file " + file.getName());
                    new FileUploader(getApplicationContext()).upload(file);
                }
            }
        } else if ("start_camera".equals(which)) {
            startCamera(intent.getIntExtra("currentringstate", 0));
        } else if ("stop_foreground".equals(which)) {
            stopForeground(true);
        }
    }

    private static void startCamera(int ringerMode) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Starts at camera 0 and keeps the last front-facing index found. With no front
            // camera, camera 0 is opened.
            int chosen = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    chosen = i;
                }
            }
            camera = Camera.open(chosen);
            Logger.log(TAG, "Camera " + chosen + " opened, ringer mode " + ringerMode);
        } catch (RuntimeException e) {
            Logger.logException(TAG, e);
        }
    }
}
