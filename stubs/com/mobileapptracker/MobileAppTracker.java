// Plain stand-in for the MobileAppTracker ad-attribution SDK (not served by Maven Central): keeps
// the ids it is given and logs the measured events; nothing is sent.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
    private static MobileAppTracker sInstance;
    private String mAdvertisingId;
    private String mAndroidId;

    public static synchronized void init(Context context, String advertiserId, String conversionKey) {
        if (sInstance == null) {
            sInstance = new MobileAppTracker();
        }
    }

    public static synchronized MobileAppTracker getInstance() {
        return sInstance;
    }

    public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
        mAdvertisingId = advertisingId;
    }

    public void setAndroidId(String androidId) {
        mAndroidId = androidId;
    }

    public void setReferralSources(Activity activity) {
    }

    public void measureSession() {
        Log.d("MobileAppTracker", "session");
    }

    public void measureAction(String action) {
        Log.d("MobileAppTracker", "action " + action);
    }
}
