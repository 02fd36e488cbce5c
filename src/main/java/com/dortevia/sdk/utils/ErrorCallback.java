/*
 * Single-method callback interface that receives an Exception through onError.
 */
package com.dortevia.sdk.utils;

public interface ErrorCallback {
    void onError(Exception e);
}
