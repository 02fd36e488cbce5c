package com.uxcam.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Switches kept on the device, such as "make_camera_stop", and the stored prompt answer. */
public class FeatureFlags {
    public final SharedPreferences preferences;

    public FeatureFlags(Context context) {
        preferences = context.getSharedPreferences("uxcam_features", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(String feature) {
        return preferences.getBoolean(feature, false);
    }
}
