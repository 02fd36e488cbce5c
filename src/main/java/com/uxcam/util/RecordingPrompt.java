package com.uxcam.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.uxcam.setting.SettingsCallback;

/** The question whether the camera may record, and where its answer goes. */
public class RecordingPrompt {
    public final Activity activity;
    public final SettingsCallback callback;
    public AlertDialog dialog;

    public RecordingPrompt(Activity activity, SettingsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
