/*
 * Builds android-async-http's client but swaps in the SDK's RetryHandler, using the library's
 * default retry count and sleep time. Posts are checked before they are passed on to the library.
 */
package com.uxcam.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The SDK's asynchronous HTTP client: android-async-http's client with the SDK's retry rules.
 */
public class HttpClient extends AsyncHttpClient {
    /** The library's log, as the SDK's classes call it. */
    public static final ErrorLog logger = new ErrorLog();

    public static final class ErrorLog {
        /**
         * Forwards to the library's static log, so SDK messages appear alongside the library's
         * own.
         */
        public void error(String tag, String message, Throwable error) {
            AsyncHttpClient.log.e(tag, message, error);
        }
    }

    /**
     * The retry handler is set in the constructor, so it applies to every request made through
     * this instance.
     */
    public HttpClient() {
        ((DefaultHttpClient) getHttpClient()).setHttpRequestRetryHandler(
                new RetryHandler(DEFAULT_MAX_RETRIES, DEFAULT_RETRY_SLEEP_TIME_MILLIS));
    }

    @Override
    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        Preconditions.checkNotNull(url, "url");
        Preconditions.checkNotNull(responseHandler, "responseHandler");
        return super.post(url, params, responseHandler);
    }
}
