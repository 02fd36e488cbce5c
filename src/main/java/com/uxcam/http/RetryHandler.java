/*
 * Decides for the Apache HTTP client whether a failed request is tried again. It refuses once the
 * attempt count passes the limit, or when the exception matches only the non-retriable types. It
 * also needs the request to still be in the context. Before agreeing, it sleeps the fixed interval
 * on the calling thread.
 */
package com.uxcam.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retry handler used by the http framework.
 */
public final class RetryHandler implements HttpRequestRetryHandler {

    /**
     * Matched with isInstance, so subclasses count too.
     */
    private static final HashSet retriableExceptions = new HashSet();
    private static final HashSet nonRetriableExceptions = new HashSet();
    private final int maxRetries;
    private final int retryIntervalMs;

    static {
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);

        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLException.class);
    }

    public RetryHandler(int maxRetries, int retryIntervalMs) {
        this.maxRetries = maxRetries;
        this.retryIntervalMs = retryIntervalMs;
    }

    /**
     * Whether the throwable is an instance of any class in the given set
     */
    private static boolean isInstanceOfAny(HashSet set, Throwable throwable) {

        // Returns true as soon as any class in the set matches, and false for an empty set or no
        // match.
        boolean isInstance;
        Iterator setIterator = set.iterator();
        boolean retry = false;

        do {

            if (!setIterator.hasNext()) {
                return retry;
            }

        } while (!(isInstance = ((Class) setIterator.next()).isInstance(throwable)));

        retry = isInstance;
        return retry;
    }

    @Override
    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

        boolean retry = true;
        boolean result = false;
        Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = requestSent != null && requestSent;

        // For example, with maxRetries 3, attempt 4 is refused. An exception in both sets is
        // retried because the retriable check wins, and one in neither set is retried too.
        if (executionCount > maxRetries) {
            retry = false;
        } else if (!isInstanceOfAny(retriableExceptions, exception)
                && isInstanceOfAny(nonRetriableExceptions, exception)) {
            retry = false;
        }

        // a retry needs the current request to be present in the context
        if (!retry || context.getAttribute("http.request") != null) {
            if (retry) {

                // Blocks the calling thread for retryIntervalMs before the client runs the request
                // again.
                SystemClock.sleep(this.retryIntervalMs);
            } else {
                exception.printStackTrace();
            }
            result = retry;
        }
        return result;
    }
}
