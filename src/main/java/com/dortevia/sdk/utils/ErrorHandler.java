/*
 * Single-method interface that hands an Exception to onError, with the same shape as
 * ErrorCallback.
 */
package com.dortevia.sdk.utils;

public interface ErrorHandler {
    void onError(Exception e);
}
