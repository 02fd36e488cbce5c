package com.uxcam.util;

import android.content.DialogInterface;

/** "Yes" on the recording prompt. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RecordingPrompt prompt;

    public ConfirmClickListener(RecordingPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prompt.callback.onAllow();
    }
}
