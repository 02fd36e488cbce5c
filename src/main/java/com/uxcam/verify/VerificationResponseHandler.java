/*
 * Adapts the async HTTP library's JSON callbacks to verification: a JSONObject success is passed
 * to the VerificationHandler, and a failure with a string body only resets the verifying flag and
 * logs.
 */
package com.uxcam.verify;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.uxcam.SdkState;
import com.uxcam.util.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

public final class VerificationResponseHandler extends JsonHttpResponseHandler
{
    final VerificationHandler handler;

    public VerificationResponseHandler(VerificationHandler handler) { super(); this.handler = handler; }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);

        // Clearing the flag here matches what handleVerificationResult does on success, so either
        // outcome ends the in-progress state.
        SdkState.getInstance().verifying = false;

        Log.i(VerificationHandler.TAG, "UXCam verification failed with response : " + responseString);
        Logger.log(VerificationHandler.TAG, "testing onfailure: " + responseString);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        super.onSuccess(statusCode, headers, response);
        // Only the JSONObject form of onSuccess is overridden, so other body shapes keep the
        // library's default handling.
        handler.handleVerificationResult(response);
    }
}
