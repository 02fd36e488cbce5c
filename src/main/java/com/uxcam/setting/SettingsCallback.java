package com.uxcam.setting;

import android.content.Context;

import com.uxcam.datamodel.ConfigFlags;

/**
 * The answer to the recording prompt: allowed starts the service with the camera, denied starts it
 * without.
 */
public class SettingsCallback {
    final ServiceStarter serviceStarter;
    final Context context;

    public SettingsCallback(ServiceStarter serviceStarter, Context context) {
        this.serviceStarter = serviceStarter;
        this.context = context;
    }

    public void onAllow() {
        // cameraEnabled is left as it was.
        ServiceStarter.startUXCamService(context);
    }

    public void onDeny() {
        // Cleared before the start, so the service runs without the camera. The flag stays off for
        // the rest of the process.
        ConfigFlags.cameraEnabled = false;
        ServiceStarter.startUXCamService(context);
    }
}
