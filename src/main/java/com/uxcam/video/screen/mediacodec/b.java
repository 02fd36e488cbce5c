package com.uxcam.video.screen.mediacodec;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.uxcam.video.screen.ScreenCapture;
import com.uxcam.video.screen.ScreenEncoder;
import com.uxcam.video.screen.ScreenRecordState;

/**
 * Draws the latest captured bitmap onto the encoder canvas, with sizes aligned down to a multiple of 16.
 */
@TargetApi(18) public final class b implements c.b {
  int b = 0;
  Paint a;

  public b() {
    this.a = new Paint();
    this.a.setAntiAlias(true);
    this.a.setDither(true);
    this.a.setTextSize(22);
  }

  /**
   * Encoder width aligned down to a multiple of 16, e.g. 1087 becomes 1072.
   */
  @Override public final int a() {
    int width = ScreenRecordState.width();
    return width - (width % 16);
  }

  /**
   * Returns ScreenEncoder.isEncoding to the caller, so the field decides the return value, not the drawing.
   */
  @Override public final boolean a(Canvas canvas) {
    // Opaque black clears the whole canvas first so stale pixels never show where the bitmap is
    // smaller.
    this.a.setColor(-16777216);
    canvas.drawRect(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), this.a);
    // A recycled bitmap cannot be drawn, so both null and recycled skip the draw.
    if (!(ScreenCapture.bitmap == null
        || ScreenCapture.bitmap.isRecycled())) {
      canvas.drawBitmap(ScreenCapture.bitmap, 0.0f, 0.0f, null);
    }
    // Opaque red dot at the bottom-left corner, drawn after the bitmap so it stays on top.
    this.a.setColor(-65536);
    canvas.drawText(".", 0.0f, (float) canvas.getHeight(), this.a);
    this.b++;
    return ScreenEncoder.isEncoding;
  }

  /**
   * Same alignment as the width, e.g. 1921 becomes 1920.
   */
  @Override public final int b() {
    int height = ScreenRecordState.height();
    return height - (height % 16);
  }
}
