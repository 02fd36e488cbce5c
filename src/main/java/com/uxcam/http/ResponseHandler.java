package com.uxcam.http;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * android-async-http's response handler, whose body charset subclasses set.
 */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {
    /**
     * The library's default until a subclass sets another charset.
     */
    protected String charset = DEFAULT_CHARSET;

    /** Replies come on this thread's looper, or on the pool thread where it has none (a crashing worker thread). */
    protected ResponseHandler() {
        // The flag is usePoolThread: true only when this thread has no looper, since replies
        // cannot be posted to a thread without one.
        super(Looper.myLooper() == null);
    }

    @Override
    public String getCharset() {
        return charset;
    }
}
