package com.uxcam.video.screen.dialog;

import android.app.Dialog;

import com.uxcam.video.screen.ScreenCapture;

/**
 * A dialog over the recorded screen: touch offsets use its window, and its touches are relayed
 * to the activity tracker.
 */
public final class a {
  final Dialog dialog;

  public a(Dialog dialog) {
    this.dialog = dialog;
    ScreenCapture.dialog = dialog;
    dialog.getWindow().getDecorView().setOnTouchListener(new b(this));
  }
}
