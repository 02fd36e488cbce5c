/*
 * Turns Android gesture callbacks into numbered TouchEvent records and appends them to the current
 * PageVisit. Every recording callback funnels into recordTouch, which stamps the elapsed time,
 * shifts coordinates to screen space and remaps them in landscape. It then works out a rotation
 * code and adds web-view or dialog, popup and overlay offsets before storing the record. onDown
 * saves the down point and whether a pinch was active, which onScroll and onScale read later.
 * Nothing is stored until setCurrentScreen supplies a visit, and every callback that returns a
 * value returns false.
 */
package com.uxcam.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.uxcam.UXCamCore;
import com.uxcam.activity.WebActivity;
import com.uxcam.datamodel.PageVisit;
import com.uxcam.datamodel.TouchEvent;
import com.uxcam.util.AppUtils;
import com.uxcam.video.screen.ScreenCapture;

import java.util.Calendar;

public class TouchGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    private static final String logTag = TouchGestureListener.class.getSimpleName();
    /**
     * Shared by all listeners; -1 means no record has set it yet, and type 15 records are dropped
     * until one has.
     */
    private static int lastRotation = -1;
    public PageVisit currentScreen;
    private float downX;
    private float downY;
    /**
     * Starts true, so scrolls are ignored until the first onDown stores the real scaling state.
     */
    boolean scaleAtDown = true;
    boolean isScaling = false;
    /**
     * Must be an Activity, because recordTouch casts it to reach the window; setCurrentScreen
     * refreshes it.
     */
    private Context context = AppUtils.getContext();

    /**
     * Type codes used here: 0 press or tap, 1 double tap, 2 to 5 swipe up, down, left and right, 6
     * scroll, 7 scale factor of 1 or more, 8 scale factor below 1, 9 long press, 15 rotation.
     */
    private void recordTouch(final int type, float x, float y) {
        int ts = AppUtils.elapsedMillis(UXCamCore.getStartTime(), Calendar.getInstance());
        TouchEvent touchEvent = new TouchEvent(type, ts);

        Window window = ((Activity) context).getWindow();
        View decorView = window.getDecorView();
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);

        // Adds the decor view's screen position, so the coordinates are relative to the screen,
        // not the window.
        touchEvent.y = y + location[1];
        touchEvent.x = x + location[0];

        boolean isPortrait = Configuration.ORIENTATION_LANDSCAPE != context.getResources().getConfiguration().orientation;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // In landscape the point is moved to portrait axes, with x becoming heightPixels minus y
        // and y becoming x; e.g. heightPixels 1080 and (200, 300) give (780, 200). Scroll records
        // are then swapped back, giving (200, 780).
        if(!isPortrait) {
            int newX = dm.heightPixels - (int)touchEvent.y;
            float newY = touchEvent.x;

            touchEvent.x = newX;
            touchEvent.y = newY;

            if (type == 6) { // scroll
                float temp = touchEvent.x;
                touchEvent.x = touchEvent.y;
                touchEvent.y = temp;
            }
        }

        int rotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int curRot = -1;
        int orientation = AppUtils.getOrientation(context);
        // Maps the display rotation to a recorded code, differently for each orientation: in
        // portrait, ROTATION_0 becomes 90, 90 becomes 0, 180 becomes 270 and 270 becomes 180; in
        // landscape 0 and 180 stay the same and 90 and 270 swap. Any other orientation leaves -1.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    curRot = Surface.ROTATION_0;
                    break;
                case Surface.ROTATION_180:
                    curRot = Surface.ROTATION_270;
                    break;
                case Surface.ROTATION_0:
                    curRot = Surface.ROTATION_90;
                    break;
                case Surface.ROTATION_270:
                    curRot = Surface.ROTATION_180;
                    break;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    curRot = Surface.ROTATION_270;
                    break;
                case Surface.ROTATION_180:
                    curRot = Surface.ROTATION_180;
                    break;
                case Surface.ROTATION_0:
                    curRot = Surface.ROTATION_0;
                    break;
                case Surface.ROTATION_270:
                    curRot = Surface.ROTATION_90;
                    break;
            }
        }

        // type 15 marks a screen change / rotation record
        boolean firstRotationCheck = (touchEvent.type == 15 && lastRotation == -1);
        // So a type 15 record is kept only when its rotation differs from the one saved by the
        // last kept record; other types always pass and update lastRotation, even when
        // currentScreen is null.
        boolean repeatRotate = (touchEvent.type == 15 && lastRotation == curRot);

        if (!firstRotationCheck && !repeatRotate) {
            lastRotation = curRot;
            touchEvent.rotation = curRot;

            if (currentScreen != null) {
                if (context instanceof WebActivity) {
                    if (WebActivity.webView != null) {
                        int[] webViewLocation = {0, 0};
                        WebActivity.webView.getLocationInWindow(webViewLocation);

                        int webViewTop = webViewLocation[1];
                        int webViewLeft = webViewLocation[0];

                        // Positions are taken relative to the web view's content, with its scroll
                        // added; if either result is below 1, the view's left or top is not
                        // subtracted on that axis.
                        float offsetX = touchEvent.x + WebActivity.webView.getScrollX() - webViewLeft;
                        float offsetY = touchEvent.y + WebActivity.webView.getScrollY() - webViewTop;

                        if (offsetX < 1.0) offsetX = touchEvent.x + WebActivity.webView.getScrollX();
                        if (offsetY < 1.0) offsetY = touchEvent.y + WebActivity.webView.getScrollY();

                        touchEvent.viewX = offsetX;
                        touchEvent.viewY = offsetY;
                    }
                } else {
                    // Only the first showing window, checked as dialog, then popup, then overlay,
                    // adds its screen position; this shifts x and y, not viewX and viewY.
                    if (ScreenCapture.dialog != null && ScreenCapture.dialog.isShowing()) {
                        addViewOffset(touchEvent, ScreenCapture.dialog.getWindow().getDecorView());
                    } else if (ScreenCapture.popupWindow != null && ScreenCapture.popupWindow.isShowing()) {
                        addViewOffset(touchEvent, ScreenCapture.popupWindow.getContentView());
                    } else if(ScreenCapture.overlayView != null && ScreenCapture.overlayView.getVisibility() == View.VISIBLE) {
                        addViewOffset(touchEvent, ScreenCapture.overlayView);
                    }

                }
                currentScreen.touchEvents.add(touchEvent);
            }
        }
    }

    private static void addViewOffset(TouchEvent touchEvent, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        touchEvent.x += location[0];
        touchEvent.y += location[1];
    }


    /**
     * Refreshes context from AppUtils and tries a type 15 record at (0, 0), so a screen change
     * also records a changed rotation.
     */
    public final void setCurrentScreen(PageVisit pageVisit) {
        currentScreen = pageVisit;
        context = AppUtils.getContext();
        recordTouch(15, 0, 0); //ROTATED
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        recordTouch(1, motionEvent.getX(), motionEvent.getY()); //DOUBLETAP
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        downX = motionEvent.getX();
        downY = motionEvent.getY();
        // Saves whether a pinch was in progress when this gesture began; onScroll uses it to skip
        // scrolls that belong to a pinch.
        scaleAtDown = isScaling;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        try {
            float x1 = motionEvent.getX();
            float y1 = motionEvent.getY();
            float x2 = motionEvent2.getX();
            float y2 = motionEvent2.getY();

            // Swipe angle in degrees, from 0 to under 360, with y flipped so that up is 90: atan2
            // gives -180 to 180, and adding pi radians and then 180 degrees adds 360 before the
            // modulo. E.g. a straight upward fling (x2 = x1, y2 < y1) gives 90, which is UP, and a
            // straight right fling gives 0, which is RIGHT.
            int direction = SwipeDirection.fromAngle(
                    ((Math.atan2(
                            y1 - y2,
                            x2 - x1)
                            + Math.PI)
                            * 180
                            / Math.PI + 180) % 360
            );
            // Up and down need a vertical speed above 200 px/s, left and right a horizontal one,
            // or nothing is recorded.
            if (direction == SwipeDirection.DOWN && Math.abs(velocityY) > 200.0) {
                recordTouch(3, motionEvent.getX(), motionEvent.getY());
            } else if (direction == SwipeDirection.UP && Math.abs(velocityY) > 200.0) {
                recordTouch(2, motionEvent.getX(), motionEvent.getY());
            } else if (direction == SwipeDirection.RIGHT && Math.abs(velocityX) > 200.0) {
                recordTouch(5, motionEvent.getX(), motionEvent.getY());
            } else if (direction == SwipeDirection.LEFT && Math.abs(velocityX) > 200.0) {
                recordTouch(4, motionEvent.getX(), motionEvent.getY());
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        recordTouch(9, motionEvent.getX(), motionEvent.getY()); //LongPress
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        isScaling = true;
        if (scaleGestureDetector.getScaleFactor() < 1) {
            // Each onScale callback adds a record at the onDown point, not at the pinch focus.
            recordTouch(8, downX, downY);
        } else {
            recordTouch(7, downX, downY);
        }

        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        isScaling = false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (!scaleAtDown) {
            // Records the current point of the move, not where it started.
            recordTouch(6, motionEvent2.getX(), motionEvent2.getY()); //Scroll
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        // Show press and confirmed single tap both record type 0, so one tap can produce two type
        // 0 records.
        recordTouch(0, motionEvent.getX(), motionEvent.getY()); //SHOW PRESS
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // A confirmed tap also clears isScaling.
        isScaling = false;
        recordTouch(0, motionEvent.getX(), motionEvent.getY());
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public static final class SwipeDirection {
        public static final int UP = 1;
        public static final int DOWN = 2;
        public static final int LEFT = 3;
        public static final int RIGHT = 4;
        private static final int[] ALL_DIRECTIONS = {UP, DOWN, LEFT, RIGHT};

        /**
         * Ranges are half-open: [45, 135) is UP, [0, 45) and [315, 360) are RIGHT, and [225, 315)
         * is DOWN. Everything else, including [135, 225) and values outside 0 to 360, is LEFT.
         */
        public static int fromAngle(double angle) {
            if (isInRange(angle, 45.0F, 135.0F)) {
                return UP;
            } else if (isInRange(angle, 0.0F, 45.0F) || isInRange(angle, 315.0F, 360.0F)) {
                return RIGHT;
            } else {
                return isInRange(angle, 225.0F, 315.0F) ? DOWN : LEFT;
            }
        }

        private static boolean isInRange(double angle, float init, float end) {
            return angle >= init && angle < end;
        }

        protected SwipeDirection() {
        }
    }
}
