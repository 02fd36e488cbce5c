/*
 * Uploads one file as the multipart "file" field in an asynchronous POST with an 80-second
 * timeout. The outcome goes to an UploadResponseHandler that gets both this uploader and the file.
 */
package com.uxcam.file;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.uxcam.http.HttpClient;
import com.uxcam.util.AppUtils;
import com.uxcam.util.Logger;

import java.io.File;

public class FileUploader {

    File file;
    static String logTag = FileUploader.class.getSimpleName();

    Context context;

    public FileUploader(Context context) {
        this.context = context;
    }

    public void upload(File file) {
        // Kept on the instance because the success handler reads it back. A later call replaces
        // it.
        this.file = file;
        HttpClient client = AppUtils.getHttpClient();
        RequestParams data = new RequestParams();
        // If the file cannot be attached, the method returns and nothing is sent.
        try {
            data.put("file", this.file);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        client.setTimeout(80000);
        Logger.log(logTag, "sendFile called for " + file.getAbsolutePath());
        client.post("https://api.sessionkit.example/webservices/v3/uploaddata", data, new UploadResponseHandler(this, file));
    }
}
