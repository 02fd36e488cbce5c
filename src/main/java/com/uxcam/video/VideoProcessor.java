package com.uxcam.video;

import com.uxcam.file.FileUploader;
import com.uxcam.util.AppUtils;

import java.io.File;

/** Sends the SDK's recorded files. */
public class VideoProcessor {
    public void uploadFile(File file) {
        if (file.exists()) {
            new FileUploader(AppUtils.getAppContext()).upload(file);
        }
    }
}
