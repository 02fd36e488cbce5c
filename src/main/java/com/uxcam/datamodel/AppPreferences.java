package com.uxcam.datamodel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings: verification, device and user ids, and the session prefix of its
 * files. Writes through preferences take effect with the next setter.
 */
public class AppPreferences {
    static final String NAME = "uxcam_preferences";

    /**
     * commit writes synchronously, so each setter has saved to disk by the time it returns.
     */
    public final SharedPreferences.Editor preferences;
    private final SharedPreferences store;

    public AppPreferences(Context context) {
        store = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        preferences = store.edit();
    }

    public void setVerified(boolean verified) {
        preferences.putBoolean("verified", verified).commit();
    }

    public void setUserId(String userId) {
        preferences.putString("user_id", userId).commit();
    }

    public String getUserId() {
        // An empty string when no user id has been stored.
        return store.getString("user_id", "");
    }

    public String getDeviceId() {
        return store.getString("app_device_id", "");
    }

    /** The prefix of this session's files; the first call starts a session. */
    public String getSessionPrefix() {
        // Checks whether the key is present, so only the first call starts a session. Later calls
        // return the same prefix until newSession runs.
        if (!store.contains("session_prefix")) {
            newSession();
        }
        return store.getString("session_prefix", "");
    }

    public void newSession() {
        // The prefix is the time in milliseconds, a 13-digit number. Two sessions begun in the
        // same millisecond get the same prefix.
        preferences.putString("session_prefix", String.valueOf(System.currentTimeMillis())).commit();
    }
}
