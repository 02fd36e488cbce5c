package com.uxcam.util;

import android.util.Log;

import org.json.JSONArray;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's log: lines go to the device log and are kept until getLogs hands them over, with the
 * crash file.
 */
public final class Logger {
    private static JSONArray logs = new JSONArray();

    private Logger() {
    }

    public static synchronized void log(String tag, String message) {
        Log.d(tag, message);
        logs.put(tag + ": " + message);
    }

    public static void log(String tag, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        log(tag, trace.toString());
    }

    public static void logException(String tag, Exception error) {
        log(tag, error);
    }

    /** The lines kept so far; the log starts empty again. */
    public static synchronized JSONArray getLogs() {
        JSONArray kept = logs;
        logs = new JSONArray();
        return kept;
    }
}
