package nl.veldevel.GCM;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the GCM registration id and the user's notification setting on the device.
 */
public class GcmData {
    private static final String PREFERENCES = "gcm";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_NOTIFICATIONS = "notifications_enabled";

    private static GcmData mInstance = null;

    public static GcmData getInstance() {
        if (mInstance == null) {
            mInstance = new GcmData();
        }
        return mInstance;
    }

    /**
     * The stored registration id, or an empty string when the device is not registered yet.
     */
    public String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public void storeRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
    }

    /**
     * Notifications are on until the user turns them off.
     */
    public boolean getNotificationSetting(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_NOTIFICATIONS, true);
    }

    public void storeNotificationSetting(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(PROPERTY_NOTIFICATIONS, enabled).apply();
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
