package com.uxcam.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Used to intercept and handle the extracted String content
 */
public abstract class TextResponseHandler extends ResponseHandler {

    /**
     * The charset given here is the one used to decode both success and failure bodies.
     */
    public TextResponseHandler(String charset) {
        this.charset = charset;
    }

    /**
     * Returns null for a null body or an unsupported charset. An unsupported charset is logged
     * rather than thrown.
     */
    public static String decodeResponse(byte[] responseBytes, String responseCharset) {

        String decoded = null;

        if (responseBytes == null) {
            decoded = null;
        } else {
            try {
                decoded = new String(responseBytes, responseCharset);
            } catch (UnsupportedEncodingException error) {
                HttpClient.logger.error("TextHttpRH", "Encoding response into string failed", error);
                return null;
            }
        }

        // A leading U+FEFF is removed so callers see the text starting at the first real
        // character.
        if (decoded != null && decoded.startsWith("\ufeff")) {
            // strip a leading byte order mark
            decoded = decoded.substring(1);
        }
        return decoded;
    }

    /**
     * Fired when the response could not be decoded or there was some network error
     *
     * @param statusCode   the status code for the response
     * @param headers      the headers sent in the server response
     * @param responseBody the string extracted from response or null
     * @param error        the underlying cause of the failure
     */
    public abstract void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error);

    /**
     * Fired when a response succeeds, with the string extracted from it or null
     */
    public abstract void onSuccess(int statusCode, Header[] headers, String responseBody);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        onSuccess(statusCode, headers, decodeResponse(bytes, getCharset()));
        // onFinish is called only on the success path, after the decoded body is handed on.
        onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // The decoded body passed on may be null, as described for decodeResponse.
        onFailure(statusCode, headers, decodeResponse(bytes, getCharset()), throwable);
    }

    /**
     * Fired after a successful response
     */
    public abstract void onFinish();
}
