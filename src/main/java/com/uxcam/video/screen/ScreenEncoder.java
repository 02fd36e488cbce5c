package com.uxcam.video.screen;

import com.uxcam.video.screen.mediacodec.EncoderInput;

/** Whether the frames of the screen recording are being encoded. */
public final class ScreenEncoder {
    public static volatile boolean isEncoding;

    public ScreenEncoder(EncoderInput encoder) {
    }

    /** Stops encoding. */
    public static void reset() {
        isEncoding = false;
    }
}
