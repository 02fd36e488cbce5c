/*
 * Handles the server reply to a file upload. On success it deletes the uploaded file, drops it
 * from the service's sent-file list and resets the session state. On failure it drops it from that
 * list too, keeps the file on disk and logs any response body.
 */
package com.uxcam.file;

import com.uxcam.http.ResponseHandler;
import com.uxcam.service.HttpPostService;
import com.uxcam.SdkState;
import com.uxcam.util.Logger;

import java.io.File;

import org.apache.http.Header;

final class UploadResponseHandler extends ResponseHandler {

    final FileUploader uploader;

    final File file;

    UploadResponseHandler(FileUploader fileUploader, File file) {
        this.uploader = fileUploader;
        this.file = file;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBodyByte) {

        try {
            new StringBuilder("sending file onsuccess...").append(new String(responseBodyByte, "ISO-8859-1"));
            Logger.log(FileUploader.logTag, "SUCCESS sending JSON file " + this.uploader.file.getAbsolutePath());
            // Deletes the file last set on the uploader. removeSentFile below uses the file given
            // to this handler.
            this.uploader.file.delete();
            HttpPostService.removeSentFile(this.file);
            SdkState.resetSession();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBodyByte, Throwable error) {


        // Any exception is printed and not rethrown.
        try {
            HttpPostService.removeSentFile(this.file);
            if (responseBodyByte != null) {
                Logger.log(FileUploader.logTag, "FAILURE sending JSON file " + this.file.getAbsolutePath() + " response id : " + new String(responseBodyByte, "ISO-8859-1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
