package com.uxcam.video.screen.mediacodec;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.uxcam.video.screen.ScreenCapture;
import com.uxcam.video.screen.ScreenEncoder;
import com.uxcam.video.screen.ScreenRecordState;

/**
 * Draws the latest captured bitmap onto the encoder canvas, with sizes aligned down to a multiple of 16.
 */
@TargetApi(18) public final class CapturedFrameDrawer implements EncoderInput.FrameDrawer {
  int frameCount = 0;
  Paint paint;

  public CapturedFrameDrawer() {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setTextSize(22);
  }

  /**
   * Encoder width aligned down to a multiple of 16, e.g. 1087 becomes 1072.
   */
  @Override public final int getWidth() {
    int width = ScreenRecordState.width();
    return width - (width % 16);
  }

  /**
   * Returns ScreenEncoder.isEncoding to the caller, so the field decides the return value, not the drawing.
   */
  @Override public final boolean drawFrame(Canvas canvas) {
    // Opaque black clears the whole canvas first so stale pixels never show where the bitmap is
    // smaller.
    this.paint.setColor(Color.BLACK);
    canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.paint);
    // A recycled bitmap cannot be drawn, so both null and recycled skip the draw.
    if (!(ScreenCapture.bitmap == null
        || ScreenCapture.bitmap.isRecycled())) {
      canvas.drawBitmap(ScreenCapture.bitmap, 0.0f, 0.0f, null);
    }
    // Opaque red dot at the bottom-left corner, drawn after the bitmap so it stays on top.
    this.paint.setColor(Color.RED);
    canvas.drawText(".", 0.0f, canvas.getHeight(), this.paint);
    this.frameCount++;
    return ScreenEncoder.isEncoding;
  }

  /**
   * Same alignment as the width, e.g. 1921 becomes 1920.
   */
  @Override public final int getHeight() {
    int height = ScreenRecordState.height();
    return height - (height % 16);
  }
}
