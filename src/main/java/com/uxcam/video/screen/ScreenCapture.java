package com.uxcam.video.screen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.util.AppUtils;
import com.uxcam.video.screen.mediacodec.CapturedFrameDrawer;
import com.uxcam.video.screen.mediacodec.EncoderInput;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The screen capture loop: every frameDelay ms it draws the current window into the frame bitmap,
 * with password fields blacked out, and has the encoder take the frame.
 */
public final class ScreenCapture {
    public static boolean isCapturing;
    public static boolean isRecording;
    public static EncoderInput encoder;
    /** The camera recording, when one runs. */
    public static EncoderInput recorder;
    /** Numbers of the frames captured and not yet taken by the encoder. */
    public static final Queue<Integer> pendingFrames = new ConcurrentLinkedQueue<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static int frameDelay = 1000;
    /** The last captured frame. */
    public static Bitmap bitmap;
    public static final List<WeakReference<View>> secureViews = new ArrayList<>();
    public static Dialog dialog;
    public static PopupWindow popupWindow;
    public static View overlayView;

    public final Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isCapturing || !ScreenEncoder.isEncoding) {
                return;
            }
            captureFrame();
            boolean more = true;
            while (pendingFrames.poll() != null) {
                more = encoder.drawFrame();
            }
            if (more) {
                handler.postDelayed(this, frameDelay);
            }
        }
    };

    /** A new capture with a new encoder, at the interval of the settings. */
    public static ScreenCapture getModifiedInstance() {
        frameDelay = ConfigFlags.frameInterval;
        encoder = new EncoderInput(new CapturedFrameDrawer());
        isCapturing = true;
        return new ScreenCapture();
    }

    public static void release() {
        pendingFrames.clear();
        encoder = null;
        bitmap = null;
    }

    private static void captureFrame() {
        Activity activity = AppUtils.getActivity();
        View window = activity.getWindow().getDecorView();
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != window.getWidth() || bitmap.getHeight() != window.getHeight()) {
            bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        for (WeakReference<View> reference : secureViews) {
            View secure = reference.get();
            if (secure != null && secure.isShown()) {
                int[] location = new int[2];
                secure.getLocationInWindow(location);
                canvas.drawRect(location[0], location[1], location[0] + secure.getWidth(), location[1] + secure.getHeight(), black);
            }
        }
        pendingFrames.add(++ScreenRecordState.frameIndex);
    }
}
