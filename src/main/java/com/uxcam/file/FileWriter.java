/*
 * Writes text as UTF-8 into a file in the upload storage folder, replacing any file of the same
 * name. An IO failure is logged, not thrown.
 */
package com.uxcam.file;

import com.uxcam.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a text file into the storage path. */
public final class FileWriter {
    private FileWriter() {
    }

    public static void write(String fileName, String content) {
        File file = new File(FileManager.getStoragePath() + fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            Logger.logException(FileWriter.class.getSimpleName(), e);
        }
    }
}
