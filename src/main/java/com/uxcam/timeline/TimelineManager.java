/*
 * Keeps the session timeline in one shared manager: a list of screen visits, each holding its
 * touch records, and a list of user events. trackScreen builds gesture and scale detectors around
 * a single TouchGestureListener, appends or reuses a PageVisit and points the listener at it, so
 * later gestures land in that visit. screenVisitsJson and eventsJson turn the two lists into
 * compact JSON arrays, and reset swaps in an empty manager.
 */
package com.uxcam.timeline;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.uxcam.UXCamCore;
import com.uxcam.activity.WebActivity;
import com.uxcam.datamodel.PageVisit;
import com.uxcam.datamodel.TouchEvent;
import com.uxcam.datamodel.UserEvent;
import com.uxcam.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimelineManager {
    private static String logTag = UXCamCore.class.getSimpleName();
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile TimelineManager instance = null;
    private GestureDetector gestureDetector;
    /**
     * Raw list; eventsJson casts each element to UserEvent.
     */
    public ArrayList userEvents = new ArrayList();
    /**
     * Ordered visits; trackScreen only appends to the list or reuses its last entry.
     */
    public ArrayList screenVisits = new ArrayList<>();
    public TouchGestureListener gestureListener;
    private ScaleGestureDetector scaleDetector;

    private TimelineManager() {
    }

    public static TimelineManager getInstance() {
        if (instance == null) {
            synchronized (UXCamCore.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new TimelineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Milliseconds since UXCamCore's start time, as a string, the same form trackScreen stores as
     * a visit timestamp.
     */
    public static String currentTimestamp() {
        return String.valueOf(AppUtils.elapsedMillis(UXCamCore.getStartTime(), Calendar.getInstance()));
    }

    /**
     * The context is cast to Activity unconditionally, so a non-Activity context throws
     * ClassCastException. The listener held by the singleton is reused across screens, so its
     * gesture state carries over.
     */
    public final void trackScreen(Context context, String screenName) {
        TouchGestureListener touchGestureListener;
        Activity activity = (Activity) context;

        if (getInstance().gestureListener == null) {
            touchGestureListener = new TouchGestureListener();
        } else
            touchGestureListener = getInstance().gestureListener;

        gestureListener = touchGestureListener;
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(gestureListener);

        scaleDetector = new ScaleGestureDetector(context, gestureListener);

        if (!(activity instanceof WebActivity)) {
            if (screenName == null) {
                screenName = activity.getClass().getSimpleName();
            }
            ArrayList visits = screenVisits;
            PageVisit pageVisit;
            // Consecutive calls for the same name, ignoring case, reuse the last visit instead of
            // adding a duplicate; e.g. with visits [MainActivity], a call for "mainactivity" adds
            // nothing, while "Settings" appends a second visit.
            if (!visits.isEmpty() && screenName.equalsIgnoreCase(((PageVisit) visits.get(visits.size() - 1)).screenName)) {
                pageVisit = (PageVisit) visits.get(visits.size() - 1);
            } else {
                pageVisit = new PageVisit();
                pageVisit.screenName = screenName;
                pageVisit.timestamp = String.valueOf(AppUtils.elapsedMillis(UXCamCore.getStartTime(), Calendar.getInstance()));
                visits.add(pageVisit);
            }
            // Setting the screen also makes the listener try to add a type 15 rotation record to
            // this visit.
            touchGestureListener.setCurrentScreen(pageVisit);
        } else {
            // Web screens are recorded by WebActivity itself and are not added to screenVisits.
            WebActivity.recordPageVisit();
        }
    }

    /**
     * Afterwards getInstance returns a new, empty manager; the object reset was called on keeps
     * its userEvents, but its screenVisits becomes null.
     */
    public final void reset() {
        instance = new TimelineManager();
        screenVisits = null;
    }

    /**
     * Each visit becomes {cor, at, vt, an}, and each touch becomes [x, y, rotation, type, absolute
     * as 1 or 0, timestamp]; e.g. a tap at (10, 20) with rotation 0, type 0, not absolute, at 500
     * ms gives [10, 20, 0, 0, 0, 500]. A JSONException ends the loop, and only the visits
     * completed so far are returned.
     */
    public final JSONArray screenVisitsJson() {
        Iterator visitIterator = screenVisits.iterator();
        JSONArray visitsJson = new JSONArray();
        try {
            while (visitIterator.hasNext()) {
                JSONObject visitJson = new JSONObject();
                PageVisit visit = (PageVisit) visitIterator.next();
                Iterator touchEventIterator = visit.touchEvents.iterator();
                JSONArray activityUpdates = new JSONArray();

                JSONObject activityUpdate = new JSONObject();
                activityUpdate.put("va", visit.timestamp);
                activityUpdates.put(activityUpdate);

                JSONArray touchesJson = new JSONArray();

                while (touchEventIterator.hasNext()) {
                    TouchEvent touchEvent = (TouchEvent) touchEventIterator.next();

                    JSONArray touchJson = new JSONArray();
                    touchJson.put(touchEvent.x);
                    touchJson.put(touchEvent.y);

                    touchJson.put(touchEvent.rotation);


                    touchJson.put(touchEvent.type);

                    touchJson.put(touchEvent.isAbsolute ? 1 : 0);
                    touchJson.put(touchEvent.timestamp);

                    touchesJson.put(touchJson);
                }

                visitJson.put("cor", touchesJson);
                visitJson.put("at", visit.timestamp);
                visitJson.put("vt", visit.visitTime);
                visitJson.put("an", visit.screenName);

                visitsJson.put(visitJson);
            }
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage());
        }
        return visitsJson;
    }

    /**
     * Each event becomes {event, time}; a JSONException stops the loop and returns the events
     * converted so far.
     */
    public final JSONArray eventsJson() {
        Iterator eventIterator = userEvents.iterator();
        JSONArray events = new JSONArray();
        try {
            while (eventIterator.hasNext()) {
                JSONObject eventJson = new JSONObject();
                UserEvent event = (UserEvent) eventIterator.next();
                eventJson.put("event", event.event);
                eventJson.put("time", event.time);
                events.put(eventJson);
            }
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage());
        }
        return events;
    }
}
