package com.uxcam.http;

import com.loopj.android.http.RequestParams;

/** android-async-http's request parameters, under the SDK's name. */
public class RequestParams2 extends RequestParams {
}
