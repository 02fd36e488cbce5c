package com.dortevia.sdk.utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the app user's attributes as JSON in a file; a failed write or delete goes to its error
 * handler, which logs it.
 */
public class DiskStorage {
    private final File file;
    private final ErrorHandler writeHandler = new JsonWriteHandler(this);
    private final ErrorCallback deleteHandler = new AttributeDeleteHandler(this);

    public DiskStorage(File file) {
        this.file = file;
    }

    public void writeJson(JSONObject json) {
        try (OutputStream out = new FileOutputStream(file)) {
            // Replaces any existing content with the JSON text, encoded in UTF-8.
            out.write(json.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            writeHandler.onError(e);
        }
    }

    public void deleteUserAttributes() {
        // A delete that fails because the file is already gone is not an error. Only a file that
        // is still there is reported.
        if (!file.delete() && file.exists()) {
            deleteHandler.onError(new IOException("Could not delete " + file));
        }
    }
}
