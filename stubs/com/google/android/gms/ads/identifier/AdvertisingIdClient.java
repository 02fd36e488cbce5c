// Plain stand-in for Google Play services' advertising id (not served by Maven Central): one id
// for this device, with ad tracking limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public final class AdvertisingIdClient {
    private static final Info INFO = new Info(UUID.randomUUID().toString(), true);

    public static final class Info {
        private final String mId;
        private final boolean mLimitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            mId = id;
            mLimitAdTracking = limitAdTracking;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTracking;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }
}
