package com.uxcam.video.screen;

import com.uxcam.video.screen.mediacodec.c;

/** The encoder of the screen recording, and whether frames are being encoded. */
public final class ScreenEncoder {
    public static volatile boolean isEncoding;
    private static c current;

    public ScreenEncoder(c encoder) {
        current = encoder;
    }

    /** Stops encoding and forgets the encoder. */
    public static void reset() {
        isEncoding = false;
        current = null;
    }
}
