// Plain stand-in for Google Play services' analytics tracker (not served by Maven Central); sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    private boolean mAdvertisingIdCollection;

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }
}
