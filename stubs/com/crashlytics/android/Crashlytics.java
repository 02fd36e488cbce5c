// Plain stand-in for the Crashlytics crash reporter (not served by Maven Central); reports nothing.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void start(Context context) {
    }

    public static void setString(String key, String value) {
    }
}
