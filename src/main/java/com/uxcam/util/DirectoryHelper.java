package com.uxcam.util;

import android.content.Context;

import java.io.File;

/** The folder of the app's name and icon file, which goes to the server once. */
public class DirectoryHelper {
    public final File directory;

    public DirectoryHelper(Context context) {
        directory = new File(context.getFilesDir(), "uxcam_app");
        directory.mkdirs();
    }

    public static File resolveFile(File directory) {
        return new File(directory, "app_icon.png");
    }
}
