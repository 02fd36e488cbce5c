/*
 * Writes debug and error messages to the Android log, all under one tag so they can be filtered
 * together.
 */
package com.dortevia.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class Logger {
    static final String TAG = "Dortevia";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
