/*
 * Records the touched view in shared recording state and passes each touch event on to the SDK's
 * activity tracker when one is present.
 */
package com.uxcam.video.screen.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.uxcam.SdkState;
import com.uxcam.video.screen.ScreenRecordState;

final class DialogTouchRelay implements View.OnTouchListener {
  final TrackedDialog dialog;

  DialogTouchRelay(TrackedDialog dialog) {
    this.dialog = dialog;
  }

  @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
    ScreenRecordState.touchedView = view;
    if (SdkState.getActivityTracker() != null) {
      SdkState.getActivityTracker().onTouch(motionEvent);
    }
    // Returning false leaves the event unconsumed, so the view still handles the touch itself.
    return false;
  }
}
