/*
 * Holds the static web view that heatmap recording reads, and records page visits for it.
 * recordPageVisit does nothing without a web view. Otherwise it creates a PageVisit with the
 * view's URL and the time since session start, and makes it the gesture listener's current screen
 * if a listener exists. The visit is always appended to the timeline's screen visits.
 */
package com.uxcam.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.uxcam.UXCamCore;
import com.uxcam.datamodel.PageVisit;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;

import java.util.Calendar;

public class WebActivity extends Activity{

    private static String TAG= WebActivity.class.getSimpleName();
    public static WebView webView;
    public static void recordPageVisit(){

        if(webView!=null){
            PageVisit pageVisit = new PageVisit();
            pageVisit.url = webView.getUrl();
            pageVisit.startTime = String.valueOf(AppUtils.timeDifference(UXCamCore.getStartTime(), Calendar.getInstance()));
            TimelineManager timeline = TimelineManager.getInstance();
            if (timeline.gestureListener != null) {
                timeline.gestureListener.setCurrentScreen(pageVisit);
            }
            TimelineManager.getInstance().screenVisits.add(pageVisit);
        }
    }
}
