/*
 * Handles the prompt's No button by calling its callback's onDeny, which disables the camera but
 * still starts the service.
 */
package com.uxcam.util;

import android.content.DialogInterface;

/** "No" on the recording prompt. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    final RecordingPrompt prompt;

    public CancelClickListener(RecordingPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.callback.onDeny();
    }
}
