package com.uxcam.video.screen.dialog;

import android.app.Dialog;

import com.uxcam.video.screen.ScreenCapture;

/**
 * A dialog over the recorded screen: touch offsets use its window, and its touches are relayed
 * to the activity tracker.
 */
public final class TrackedDialog {
  final Dialog dialog;

  public TrackedDialog(Dialog dialog) {
    this.dialog = dialog;
    ScreenCapture.dialog = dialog;
    dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchRelay(this));
  }
}
