package com.uxcam.video.screen.mediacodec;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.IOException;

/**
 * The encoder's input: each frame is drawn by a frame drawer onto the input canvas. The hardware
 * video codec behind it is a device; here the input canvas is a bitmap of the drawer's size and
 * the frames are counted.
 */
public final class EncoderInput {

    /** Draws one frame of the given size onto the encoder's canvas. */
    public interface FrameDrawer {
        int getWidth();

        boolean drawFrame(Canvas canvas);

        int getHeight();
    }

    private final FrameDrawer drawer;
    private Bitmap input;
    public int framesEncoded;

    public EncoderInput(FrameDrawer drawer) {
        this.drawer = drawer;
    }

    /** Has the drawer draw the next frame; returns whether encoding goes on. */
    public boolean drawFrame() {
        if (input == null) {
            input = Bitmap.createBitmap(Math.max(16, drawer.getWidth()), Math.max(16, drawer.getHeight()), Bitmap.Config.ARGB_8888);
        }
        boolean more = drawer.drawFrame(new Canvas(input));
        framesEncoded++;
        return more;
    }

    public void stop() throws IOException {
        input = null;
    }
}
