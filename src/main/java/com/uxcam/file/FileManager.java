package com.uxcam.file;

import com.uxcam.util.AppUtils;

import java.io.File;

/**
 * Where the SDK keeps its files: the session and crash files waiting for upload, and the heatmap
 * screenshots.
 */
public final class FileManager {
    private FileManager() {
    }

    /** The folder of the files to upload, ending in a separator. */
    public static String getStoragePath() {
        // Calling this creates the folder when it is missing.
        return AppUtils.getDirectory("uxcam").getPath() + File.separator;
    }

    public static String getHeatmapDir() {
        // A bare folder name, not a path, unlike getStoragePath.
        return "uxcam_heatmap";
    }
}
