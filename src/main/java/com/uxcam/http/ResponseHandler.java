package com.uxcam.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * android-async-http's response handler, whose body charset subclasses set.
 */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {
    protected String charset = DEFAULT_CHARSET;

    @Override
    public String getCharset() {
        return charset;
    }
}
