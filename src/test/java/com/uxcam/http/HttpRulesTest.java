/*
 * Checks the HTTP helpers under Robolectric without sending any request. It covers the retry
 * handler's decision for each exception type and attempt number, the text handler's decoding and
 * its routing of raw bytes to the string callbacks, and the client's rejection of a missing
 * response handler.
 */
package com.uxcam.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InterruptedIOException;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * Puts a request under "http.request" in the context; the last retry case passes an empty
     * context and expects no retry.
     */
    private static BasicHttpContext sentRequest() {
        BasicHttpContext context = new BasicHttpContext();
        context.setAttribute("http.request", new HttpPost("https://api.sessionkit.example/"));
        return context;
    }

    @Test
    public void retriesNetworkErrorsUntilTheLimitButNotInterruptionsOrTls() {
        // Attempts 1 and 2 are retried and attempt 3 is not, so the first argument is the number
        // of retries allowed.
        RetryHandler handler = new RetryHandler(2, 0);
        assertTrue(handler.retryRequest(new NoHttpResponseException("none"), 1, sentRequest()));
        assertTrue(handler.retryRequest(new SocketException("reset"), 2, sentRequest()));
        assertFalse(handler.retryRequest(new SocketException("reset"), 3, sentRequest()));
        // Interrupted IO and TLS errors are refused even on the first attempt, unlike socket
        // errors and missing responses.
        assertFalse(handler.retryRequest(new InterruptedIOException("timeout"), 1, sentRequest()));
        assertFalse(handler.retryRequest(new SSLException("handshake"), 1, sentRequest()));
        assertFalse(handler.retryRequest(new SocketException("reset"), 1, new BasicHttpContext()));
    }

    @Test
    public void textResponsesAreDecodedWithoutByteOrderMark() throws Exception {
        final String[] failure = {"unset"};
        final String[] success = {"unset"};
        // Only the string callbacks are overridden, so the byte-array calls below check that raw
        // bodies are decoded and passed to them.
        TextResponseHandler handler = new TextResponseHandler("UTF-8") {
            @Override public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                success[0] = responseBody;
            }

            @Override public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                failure[0] = responseBody;
            }

            @Override public void onFinish() {
            }
        };
        // A leading byte-order mark is dropped. Null bytes or an unknown charset give null instead
        // of throwing.
        assertEquals("hallo", TextResponseHandler.decodeResponse("\ufeffhallo".getBytes("UTF-8"), "UTF-8"));
        assertNull(TextResponseHandler.decodeResponse(null, "UTF-8"));
        assertNull(TextResponseHandler.decodeResponse("x".getBytes("UTF-8"), "no-such-charset"));
        handler.onFailure(500, null, "fout".getBytes("UTF-8"), null);
        assertEquals("fout", failure[0]);
        handler.onSuccess(200, null, "\ufeffgoed".getBytes("UTF-8"));
        assertEquals("goed", success[0]);
    }

    @Test
    public void clientRefusesMissingArguments() {
        try {
            // A null response handler is refused with IllegalArgumentException carrying exactly
            // this message.
            new HttpClient().post("https://api.sessionkit.example/", null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("responseHandler should not be null!", expected.getMessage());
        }
    }
}
