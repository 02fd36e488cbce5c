package com.uxcam.http;

import com.loopj.android.http.JsonHttpResponseHandler;

/** android-async-http's JSON response handler, under the SDK's name. */
public class HttpResponseHandler extends JsonHttpResponseHandler {
}
