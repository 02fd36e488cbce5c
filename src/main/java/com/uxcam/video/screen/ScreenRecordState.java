package com.uxcam.video.screen;

import android.view.View;

import com.uxcam.util.AppUtils;

/** The state of the screen recording: frames captured, the last touched view, the frame size. */
public final class ScreenRecordState {
    public static int frameIndex;
    public static View touchedView;

    private ScreenRecordState() {
    }

    public static int width() {
        return ScreenCapture.bitmap != null ? ScreenCapture.bitmap.getWidth()
                : AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int height() {
        return ScreenCapture.bitmap != null ? ScreenCapture.bitmap.getHeight()
                : AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
