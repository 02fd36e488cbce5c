/*
 * Per-activity tracker that feeds touches to gesture detectors and heatmap pages and installs a
 * crash handler. The constructor makes a CrashHandler the default uncaught exception handler
 * unless one is already installed, and gives it the previous handler. onTouch builds its detectors
 * lazily from the timeline's gesture listener. When heatmaps are enabled, it records each touch on
 * a page keyed by web URL or activity class name, saving one web screenshot per orientation. The
 * static activityCount and WebActivity.webView are shared with ActivityCountChecker and
 * WebActivity.
 */
package com.uxcam.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.uxcam.SdkState;
import com.uxcam.UXCamCore;
import com.uxcam.crash.CrashHandler;
import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.datamodel.PageVisit;
import com.uxcam.datamodel.TouchEvent;
import com.uxcam.file.FileManager;
import com.uxcam.heatmap.HeatmapManager;
import com.uxcam.heatmap.HeatmapPage;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;
import com.uxcam.util.Logger;
import com.uxcam.video.screen.ScreenCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class ActivityTracker {

    static final String TAG = ActivityTracker.class.getSimpleName();
    /**
     * Read by ActivityCountChecker, which stops the services when this is still 0 after its
     * two-second wait.
     */
    public static int activityCount = 0;
    public Activity activity;
    /**
     * Both detectors stay null until the first touch after the timeline's gesture listener exists;
     * before then, touches reach no gesture detection.
     */
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * URL at the last recorded web heatmap touch; while it is null, the first touch counts as a
     * URL change.
     */
    private String lastUrl;
    private HeatmapPage heatmap;
    private int lastOrientation = -1;


    public ActivityTracker(Activity activity) {
        this.activity = activity;
        // The previous handler is read before any replacement, so the new CrashHandler is built
        // with whatever was installed before it.
        Thread.UncaughtExceptionHandler currentExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); //get current handler

        // The instanceof check stops a second tracker from wrapping an existing CrashHandler
        // inside another one.
        if((Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)){
            //Do nothing as the crash handler is already installed
        }else{
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.activity, currentExceptionHandler));
        }

    }


    /**
     * Sets the current visit's duration to the time since session start minus the visit's start
     * time, both from AppUtils.timeDifference. For example, 95 now and a startTime of "30" give
     * "65". startTime must parse as an integer.
     */
    public static void updateSessionDuration(){
        if(TimelineManager.getInstance().gestureListener!=null){
            PageVisit visit = TimelineManager.getInstance().gestureListener.currentScreen;
            visit.duration = Integer.toString(AppUtils.timeDifference(UXCamCore.getStartTime(), Calendar.getInstance()) - Integer.parseInt(visit.startTime));

        }
    }


    /**
     * Captures the whole web page into the given file as a JPEG.
     * Throws if the page is too large or not loaded far enough.
     */

    private static void saveScreenshot(File screenshotFile, WebView v) throws Exception {
        // Get the entire webpage

        Picture picture = v.capturePicture();
        int height = picture.getHeight();
        int width = picture.getWidth();
        // Pixel count of the whole page; for example, 1080 x 20000 = 21,600,000 is under the
        // limit, while 1080 x 25000 = 27,000,000 is not.
        int area = height * width;
        // A bare Exception is thrown unless the page is under 24,000,000 pixels and the shared web
        // view reports more than 50 percent progress; onTouch catches it and leaves the image
        // unset.
        if (area < 24000000 && WebActivity.webView.getProgress() > 50) {
            // ARGB_4444 uses two bytes per pixel, so the pixel limit keeps the bitmap under about
            // 48 MB.
            Bitmap screenBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            picture.draw(new Canvas(screenBmp));

            FileOutputStream out;
            // write the screenBmp to given file
            try {
                out = new FileOutputStream(screenshotFile);
                // JPEG quality 5 keeps heatmap backgrounds small at the cost of detail.
                try {
                    screenBmp.compress(Bitmap.CompressFormat.JPEG, 5, out);
                } finally {
                    // The finally block closes the file even when compress throws, and the
                    // exception then reaches the caller through the rethrow.
                    out.close();
                }
            } catch (Exception e) {

                throw e;
            }

        } else {
            throw new Exception();
        }

    }


    /**
     * Capture is stopped before the services. Any exception is logged instead of thrown, so a
     * caller such as ActivityCountChecker carries on.
     */
    public static void stopServices() {

        try {
            SdkState.stopCapture();
            SdkState.stopServices(AppUtils.getAppContext());
            Logger.log(TAG, "Stopping all examplesdk services");
        } catch (Exception e) {
            Logger.logException(TAG, e);
            e.printStackTrace();
        }
    }


    /**
     * Runs for every touch the window dispatches. The first touch after the gesture listener
     * appears both creates the detectors and is fed to them, and the same listener also serves
     * double-tap and scale events.
     */
    public final void onTouch(MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        } else {
            if (TimelineManager.getInstance().gestureListener != null) {

                gestureDetector = new GestureDetector(activity, TimelineManager.getInstance().gestureListener);
                gestureDetector.setOnDoubleTapListener(TimelineManager.getInstance().gestureListener);
                gestureDetector.onTouchEvent(e);
            }
        }
        if (scaleDetector != null) {
            try {
                scaleDetector.onTouchEvent(e);
            } catch (Exception ex) {
                // A scale detector error is logged and not propagated, so the heatmap steps below
                // still run for this touch.
                Logger.logException(("UXCamActivityData -> dispatchTouchEvent"), ex);
            }
        } else {
            if (TimelineManager.getInstance().gestureListener != null) {

                scaleDetector = new ScaleGestureDetector(activity, TimelineManager.getInstance().gestureListener);
                scaleDetector.onTouchEvent(e);
            }
        }

        /**
         * heatmap
         */
        if (ConfigFlags.heatmapEnabled) {
            // Web activities record touches by page URL in scrolled page coordinates; other
            // activities record them by class simple name in raw touch coordinates.
            if (activity instanceof WebActivity) {
                if(WebActivity.webView!=null){
                    //if webview
                    heatmap = HeatmapManager.getInstance().getPage(WebActivity.webView.getUrl());
                    heatmap.url = WebActivity.webView.getUrl();
                    // Web pages use scale 0.8 and base width 400, while native screens use 0.8 and
                    // 640.
                    heatmap.scale = 0.8f;
                    heatmap.baseWidth = 400;

                    TouchEvent touchEvent = new TouchEvent();
                    int[] webViewLocation = {0, 0};
                    WebActivity.webView.getLocationInWindow(webViewLocation);


                    int webViewTop   = webViewLocation[1];
                    int webViewLeft  = webViewLocation[0];


                    // Page coordinate is touch plus scroll minus the web view's window offset; for
                    // example, touch x 300, scroll 0 and left 20 give 280.
                    float scaledTouch_x= ((e.getX()  + WebActivity.webView.getScrollX() )-webViewLeft);
                    float scaledTouch_y= ((e.getY()  + WebActivity.webView.getScrollY() )-webViewTop);

                    // A value under 1 falls back to touch plus scroll without the offset; for
                    // example, x 10, scroll 0 and left 20 give -10, which is replaced by 10.
                    if(scaledTouch_x < 1){
                        scaledTouch_x= (e.getX() + WebActivity.webView.getScrollX());
                    }
                    if(scaledTouch_y < 1){
                        scaledTouch_y= (e.getY() + WebActivity.webView.getScrollY());
                    }




                    touchEvent.x = scaledTouch_x;
                    touchEvent.y = scaledTouch_y;
                    boolean urlchanged=true;
                    // The comparison ignores case, so URLs differing only in letter case count as
                    // unchanged.
                    if(lastUrl!=null){
                        urlchanged = !WebActivity.webView.getUrl().equalsIgnoreCase(lastUrl);
                    }
                    boolean orientationChanged=true;
                    if(lastOrientation==-1){
                        orientationChanged=activity.getResources().getConfiguration().orientation != lastOrientation;
                    }

                    if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                        //take screenshot only if not present for that orientation
                        if(heatmap.landscapeImage==null&&(urlchanged||orientationChanged)) {
                            // The name is a millisecond timestamp, and it is stored on the page
                            // only after the save succeeds.
                            String imgFileName = System.currentTimeMillis() + ".jpeg";
                            //save a screenshot with unique name
                            try {
                                File screenshotFile = new File(AppUtils.getDirectory(FileManager.getHeatmapDir()), imgFileName);
                                //take screenshot
                                saveScreenshot(screenshotFile, WebActivity.webView);
                                heatmap.landscapeImage = imgFileName;
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }
                    } else {

                        //portrait
                        //take screenshot only if not present for that orientation
                        if(heatmap.portraitImage==null &&(urlchanged||orientationChanged)) {

                            String imgFileName = System.currentTimeMillis() + ".jpeg";
                            //save a screenshot with unique name
                            try {
                                File screenshotFile = new File(AppUtils.getDirectory(FileManager.getHeatmapDir()), imgFileName);
                                //take screenshot
                                saveScreenshot(screenshotFile, WebActivity.webView);
                                heatmap.portraitImage = imgFileName;
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }
                    }

                    // Orientation code is 0 for landscape and 1 for anything else.
                    touchEvent.orientation = (Configuration.ORIENTATION_LANDSCAPE != activity.getResources().getConfiguration().orientation)?1:0;
                    heatmap.getTouchEvents().add(touchEvent);

                    // Both values are remembered for the next touch's change checks.
                    lastOrientation =activity.getResources().getConfiguration().orientation;
                    lastUrl=WebActivity.webView.getUrl();
                }
            } else {

                //native activity
                heatmap = HeatmapManager.getInstance().getPage(activity.getClass().getSimpleName());
                heatmap.scale = 0.8f;
                heatmap.baseWidth = 640;
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.x = e.getX();
                touchEvent.y = e.getY();
                touchEvent.orientation = (Configuration.ORIENTATION_LANDSCAPE != activity.getResources().getConfiguration().orientation)?1:0;
                heatmap.getTouchEvents().add(touchEvent);

            }
        }


    }




    /**
     * Recurses through the view tree and records TextViews whose input class and variation make a
     * password: text, visible, web or numeric.
     * Weak references let the views be collected.
     */
    public final void collectSecureFields(ViewGroup window) {
        // Depth-first walk: ViewGroups are recursed into and are never recorded themselves.
        for (int i = 0; i < window.getChildCount(); i++) {
            View childAt = window.getChildAt(i);

            if (childAt instanceof ViewGroup) {
                collectSecureFields((ViewGroup) childAt);
            } else if (childAt != null) {
                if (childAt instanceof TextView) {
                    TextView textView = (TextView) childAt;
                    // The mask keeps class and variation bits and drops flags. For example,
                    // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD|TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    // reduces to TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD and matches.
                    int tInputType = textView.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);

                    if (tInputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                            || tInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            || tInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                            || tInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                            || tInputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                        ScreenCapture.secureViews.add(new WeakReference<>(childAt));
                    }
                }
            }
        }
    }
}
