/*
 * Exercises the session-recording SDK under Robolectric with native graphics, so drawn frames have
 * real pixels that tests can read. setUp builds one activity holding a white title above a
 * password field, resets the SDK's static singletons and flags, and starts a local HTTPS receiver.
 * Some tests feed verification JSON into VerificationHandler and check the settings, preferences,
 * services and capture loop that follow. Others dispatch raw MotionEvents through the window
 * callback and read the touch events that land on the timeline and heatmap. Because the SDK keeps
 * its state in statics, the reset in setUp and the stop in tearDown keep one test's session from
 * reaching the next.
 */
package com.uxcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uxcam.activity.ActivityCountChecker;
import com.uxcam.activity.ActivityTracker;
import com.uxcam.crash.CrashHandler;
import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.datamodel.PageVisit;
import com.uxcam.datamodel.TouchEvent;
import com.uxcam.file.FileManager;
import com.uxcam.heatmap.HeatmapManager;
import com.uxcam.service.HttpPostService;
import com.uxcam.setting.ServiceStarter;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.timeline.TouchGestureListener;
import com.uxcam.util.AppUtils;
import com.uxcam.util.SessionState;
import com.uxcam.verify.VerificationHandler;
import com.uxcam.video.screen.ScreenCapture;
import com.uxcam.video.screen.ScreenEncoder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.UploadServer;

/**
 * Native graphics mode makes Canvas drawing real, which is what lets the capture and frame-drawer
 * tests assert exact pixel colours such as black over the masked password field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UXCamTest {
    private Activity activity;
    /**
     * Kept so tests can find the password field in window coordinates to sample captured pixels,
     * and so a second secure field can be added to its parent.
     */
    private EditText password;
    /**
     * Local HTTPS receiver on port 443, started fresh for each test; tests set its failing flag to
     * refuse uploads and read its received list for what arrived.
     */
    private UploadServer uploads;
    /**
     * Gets one entry per listener callback, "success" or "failed: " plus the reason, so a test can
     * compare the whole sequence as one string such as "[success]".
     */
    private final List<String> verification = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // setup() drives the activity through create, start and resume, so it has a window that
        // can take a content view and deliver touches.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("Welkom");
        title.setBackgroundColor(Color.WHITE);
        // Both children are 400 by 100 pixels in a vertical layout, so the password field sits
        // directly below the title; sampling 50 pixels above the field lands inside the white
        // title.
        content.addView(title, 400, 100);
        password = new EditText(activity);
        // Text class with the password variation makes this the field that tracking lists first in
        // secureViews and that capture paints black.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setBackgroundColor(Color.WHITE);
        content.addView(password, 400, 100);
        activity.setContentView(content);
        // Running pending main-thread work lays the views out, so getLocationInWindow returns real
        // positions later.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh process: the SDK holds no context until it starts or tracks an activity.
        UXCamCore.getInstance().context = null;
        // AppUtils keeps its context in a private static field, so reflection is the only way to
        // clear it from here.
        java.lang.reflect.Field sdkContext = AppUtils.class.getDeclaredField("context");
        sdkContext.setAccessible(true);
        sdkContext.set(null, null);
        // Restarts the session clock at the current time, so durations are not measured from an
        // earlier test.
        ServiceStarter.startTime = Calendar.getInstance();
        SessionState.isStarted = false;
        ScreenCapture.isCapturing = false;
        ScreenCapture.secureViews.clear();
        TimelineManager.getInstance().reset();
        SdkState.getInstance().recordingPrompt = null;
        SdkState.getInstance().verificationListeners.clear();
        // Clearing first means only this listener hears verification results; listeners from
        // earlier tests would otherwise also fire.
        SdkState.getInstance().verificationListeners.add(new UXCam.OnVerificationListener() {
            public void onVerificationSuccess() {
                verification.add("success");
            }

            public void onVerificationFailed(String reason) {
                verification.add("failed: " + reason);
            }
        });
        // The keystore file under target/ serves the TLS side of the receiver.
        uploads = new UploadServer(443, "target/uxcam-upload.jks");
        uploads.start();
    }

    @After
    public void tearDown() {
        // The receiver is stopped before capture, so the next test can start a new one on the same
        // port and no capture loop keeps posting frames.
        uploads.stop();
        SdkState.stopCapture();
    }

    /**
     * Makes Robolectric report an active, connected network of the given ConnectivityManager type,
     * e.g. TYPE_WIFI or TYPE_MOBILE, which decides whether verification may start a session.
     */
    private void onNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Builds a successful verification reply: camera sets camera_record and mobileData sets
     * g_status. Low screen quality is expected to give a 2000 ms frame interval, the non-numeric
     * g_data_size "N/A" is expected to give 0, and wifi_data_size is 500.
     */
    private static JSONObject verificationResponse(boolean camera, boolean mobileData) throws Exception {
        JSONObject settings = new JSONObject().put("screen_quality", "low").put("url", "https://api.sessionkit.example/")
                .put("g_data_size", "N/A").put("wifi_data_size", 500).put("camera_record", camera)
                .put("screen_record", true).put("g_status", mobileData).put("camera_quality", "medium");
        JSONObject s3 = new JSONObject();
        // Each S3 field gets "s3-" plus its own key as its value, so a test can check that a field
        // came through by name, e.g. ConfigFlags.s3Policy equals "s3-policy".
        for (String key : new String[] {"url", "acl", "success_action_status", "policy", "X-amz-algorithm",
                "X-amz-credential", "X-amz-date", "X-amz-expires", "X-amz-signature"}) {
            s3.put(key, "s3-" + key);
        }
        return new JSONObject().put("verify_status", true).put("app_device_id", "dev-42").put("user_id", "u-7")
                .put("video_record", true).put("app_id", "app-1").put("appName_icon", true).put("s3", s3)
                .put("settings", settings);
    }

    /**
     * Drains Robolectric's queue of started services and returns each intent's arg_which_service
     * extra in start order. Because the queue is drained, a second call only sees services started
     * after the first call.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(intent.getStringExtra("arg_which_service"));
        }
        return started;
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms between checks. Background
     * work therefore gets about 10 seconds before the final assertion fails.
     */
    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void failedVerificationTellsListenersTheReason() throws Exception {
        // With verifying set, a reply whose verify_status is false must pass its log text to
        // listeners as the reason, set verificationState to 1 and clear verifying.
        SdkState.getInstance().verifying = true;
        new VerificationHandler(activity).handleVerificationResult(new JSONObject().put("verify_status", false).put("log", "Ongeldige sleutel"));
        assertEquals("[failed: Ongeldige sleutel]", verification.toString());
        assertEquals(1, SdkState.getInstance().verificationState);
        assertFalse(SdkState.getInstance().verifying);
    }

    @Test
    public void verificationOnWifiAppliesSettingsAndStartsSessionWithCaptureLoop() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        new VerificationHandler(activity).handleVerificationResult(verificationResponse(false, false));

        // Low quality gives 2000 ms, matching intervalForLevel(2) in qualityMapsToFrameInterval,
        // and "N/A" for the mobile data size is stored as 0.
        assertEquals(2000, ConfigFlags.frameInterval);
        assertEquals(0, ConfigFlags.gDataSize);
        assertEquals(500, ConfigFlags.wifiDataSize);
        assertEquals("s3-policy", ConfigFlags.s3Policy);
        // The reply's device and user ids, together with a verified flag, must be saved in the
        // SDK's private preferences file.
        SharedPreferences preferences = activity.getSharedPreferences("uxcam_preferences", Context.MODE_PRIVATE);
        assertEquals("dev-42", preferences.getString("app_device_id", null));
        assertEquals("u-7", preferences.getString("user_id", null));
        assertTrue(preferences.getBoolean("verified", false));

        assertEquals("[success]", verification.toString());
        assertTrue(SessionState.isStarted);
        // On wifi without camera_record, exactly these two services start, in this order. In the
        // prompt test, accepting the prompt puts start_camera in front of them.
        assertEquals("[send_offline_data, stop_foreground]", startedServices().toString());
        // The first screen visit takes the activity's simple class name, "Activity" for a plain
        // Activity.
        PageVisit visit = (PageVisit) TimelineManager.getInstance().screenVisits.get(0);
        assertEquals("Activity", visit.screenName);

        UXCam.trackActivity(activity);
        // Advancing the clock by one frame delay plus 10 ms gives the capture loop time to produce
        // and encode at least one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenCapture.frameDelay + 10));
        assertNotNull(ScreenCapture.bitmap);
        assertTrue(ScreenCapture.encoder.framesEncoded > 0);
        int[] at = new int[2];
        password.getLocationInWindow(at);
        // Ten pixels inside the password field must be black, so the secure field is masked. Fifty
        // pixels above the field falls inside the white title, because each child is 100 pixels
        // tall.
        assertEquals(Color.BLACK, ScreenCapture.bitmap.getPixel(at[0] + 10, at[1] + 10));
        assertEquals(Color.WHITE, ScreenCapture.bitmap.getPixel(at[0] + 10, at[1] - 50));
    }

    @Test
    public void mobileDataWithoutPermissionDoesNotStart() throws Exception {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        new VerificationHandler(activity).handleVerificationResult(verificationResponse(false, false));
        assertFalse(SessionState.isStarted);
        // The default passed to getBoolean is true, so this only passes if a verified flag is
        // actually stored as false, not merely absent.
        assertFalse(activity.getSharedPreferences("uxcam_preferences", Context.MODE_PRIVATE).getBoolean("verified", true));
    }

    @Test
    public void recordingPromptYesStartsWithCameraAndNoWithout() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        // A stored camera preference plus camera_record in the reply makes verification show an
        // AlertDialog and hold the session until the user answers.
        activity.getSharedPreferences("uxcam_preferences", Context.MODE_PRIVATE).edit().putBoolean(AppUtils.CAMERA_PREF_KEY, true).commit();
        UXCam.trackActivity(activity);

        new VerificationHandler(activity).handleVerificationResult(verificationResponse(true, false));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(SessionState.isStarted);
        // Accepting starts the session and starts start_camera before the two services a
        // camera-less start uses.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SessionState.isStarted);
        assertEquals("[start_camera, send_offline_data, stop_foreground]", startedServices().toString());

        // Cleared by hand so that the second reply is handled as a new start rather than as an
        // already running session.
        SessionState.isStarted = false;
        new VerificationHandler(activity).handleVerificationResult(verificationResponse(true, false));
        // Declining still starts the session, but with the camera turned off and no start_camera
        // service.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SessionState.isStarted);
        assertFalse(ConfigFlags.cameraEnabled);
        assertEquals("[send_offline_data, stop_foreground]", startedServices().toString());
    }

    @Test
    public void qualityMapsToFrameInterval() {
        // Level 2 gives 2000 ms and level 3 gives 1000 ms. Quality names match regardless of case
        // ("LOW", "high"), and null falls back to 1000 ms.
        assertEquals(2000, ServiceStarter.intervalForLevel(2));
        assertEquals(1000, ServiceStarter.intervalForLevel(3));
        assertEquals(2000, ServiceStarter.intervalForQuality("LOW"));
        assertEquals(1000, ServiceStarter.intervalForQuality("high"));
        assertEquals(1000, ServiceStarter.intervalForQuality(null));
    }

    @Test
    public void swipeDirectionsFollowTheAngle() {
        // Angles are in degrees with 0 pointing right and 90 up; 315 still counts as RIGHT, so the
        // right sector wraps across 0.
        assertEquals(TouchGestureListener.SwipeDirection.RIGHT, TouchGestureListener.SwipeDirection.fromAngle(0));
        assertEquals(TouchGestureListener.SwipeDirection.UP, TouchGestureListener.SwipeDirection.fromAngle(90));
        assertEquals(TouchGestureListener.SwipeDirection.LEFT, TouchGestureListener.SwipeDirection.fromAngle(180));
        assertEquals(TouchGestureListener.SwipeDirection.DOWN, TouchGestureListener.SwipeDirection.fromAngle(270));
        assertEquals(TouchGestureListener.SwipeDirection.RIGHT, TouchGestureListener.SwipeDirection.fromAngle(315));
    }

    /**
     * Scans the whole list and keeps the last match, so it returns the most recent event of the
     * given type code, or null if there is none.
     */
    private static TouchEvent lastOfType(List<TouchEvent> events, int type) {
        TouchEvent found = null;
        for (TouchEvent event : events) {
            if (event.type == type) {
                found = event;
            }
        }
        return found;
    }

    private void fling(float fromX, float toX, float y) {
        fling(activity, fromX, toX, y);
    }

    /**
     * Delivers a fast horizontal drag at fixed y as the window would receive it: down at fromX, a
     * move halfway at 10 ms, and up at toX at 20 ms.
     */
    private static void fling(Activity target, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        target.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        target.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        target.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void scrollAfterTapIsRecorded() {
        UXCam.trackActivity(activity);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, then a wait past the double-tap timeout, lets the
        // detector settle on a single tap; only after that is a type 0 event expected.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 10));
        // This is the live list of the current screen, so events added by later dispatches show up
        // in it without reading it again.
        List<TouchEvent> events = TimelineManager.getInstance().gestureListener.currentScreen.touchEvents;
        assertNotNull(lastOfType(events, 0));

        now = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A 200-pixel vertical drag over 200 ms must add a type 6 event before the finger lifts.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 50, 250, 0));
        assertNotNull(lastOfType(events, 6));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 210, MotionEvent.ACTION_UP, 50, 250, 0));

        // A pinch, then a scroll: the scroll is recorded once the fingers have lifted.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // Each row holds x and y for each finger at one step. Both fingers start at (100,100), the
        // second moves to (200,200), then they spread to (20,20) and (400,400), and the final up
        // carries only the first finger.
        float[][] spans = {{100, 100, 100, 100}, {100, 100, 200, 200}, {20, 20, 400, 400}, {20, 20, 400, 400}, {20, 20}};
        // The second finger's down and up carry pointer index 1, shifted into the action's
        // pointer-index bits.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        now = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            // Only the first down and the final up carry one pointer; the three middle steps carry
            // two.
            int count = i == 0 || i == 4 ? 1 : 2;
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
            for (int p = 0; p < count; p++) {
                at[p] = new MotionEvent.PointerCoords();
                at[p].x = spans[i][2 * p];
                at[p].y = spans[i][2 * p + 1];
            }
            activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, actions[i], count,
                    fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The spreading two-finger movement must add a type 7 event.
        assertTrue(lastOfType(events, 7) != null);
        // A one-finger drag after the pinch must still add events and end with a type 6 one, so
        // the pinch leaves no state that blocks later scrolls.
        int scrolls = events.size();
        now = SystemClock.uptimeMillis();
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 50, 250, 0));
        assertEquals(6, events.get(events.size() - 1).type);
        assertTrue(events.size() > scrolls);
    }

    @Test
    public void secondTrackedActivityGetsItsTouchesVisitAndFrames() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        UXCam.trackActivity(activity);
        new VerificationHandler(activity).handleVerificationResult(verificationResponse(false, false));
        // ListActivity's list view fills its content, which gives a known region to paint green
        // and find again in the captured frame.
        android.app.ListActivity second = Robolectric.buildActivity(android.app.ListActivity.class).setup().get();
        android.view.View page = second.getListView();
        page.setBackgroundColor(Color.GREEN);
        shadowOf(Looper.getMainLooper()).idle();

        // Tracking the second activity must move the current screen to it, so the fling below is
        // recorded under "ListActivity" rather than the first activity.
        UXCam.trackActivity(second);
        fling(second, 100, 300, 150);
        PageVisit visit = TimelineManager.getInstance().gestureListener.currentScreen;
        assertEquals("ListActivity", visit.screenName);
        assertNotNull(lastOfType(visit.touchEvents, 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScreenCapture.frameDelay + 10));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // A green pixel ten pixels inside the list view shows that capture now draws the second
        // activity's window.
        assertEquals(Color.GREEN, ScreenCapture.bitmap.getPixel(at[0] + 10, at[1] + 10));
    }

    @Test
    public void touchesBecomeTimelineGesturesAndHeatmapPoints() throws Exception {
        EditText pin = new EditText(activity);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        ((LinearLayout) password.getParent()).addView(pin);
        UXCam.trackActivity(activity);
        // Tracking collects password inputs in layout order: first the text password field, then
        // the numeric pin added after it.
        assertEquals(password, ScreenCapture.secureViews.get(0).get());
        assertEquals(pin, ScreenCapture.secureViews.get(1).get());
        // Read before the flings because tracking the activity earlier may already have left
        // points on this page.
        int heatmapBefore = HeatmapManager.getInstance().getPage("Activity").getTouchEvents().size();

        fling(100, 300, 150);
        List<TouchEvent> events = TimelineManager.getInstance().gestureListener.currentScreen.touchEvents;
        TouchEvent swipe = lastOfType(events, 5);
        assertNotNull(swipe);
        // The swipe keeps the x where the finger went down, 100, not where it lifted.
        assertEquals(100, swipe.x, 0.01);
        fling(300, 100, 150);
        assertNotNull(lastOfType(events, 4));
        // The two flings dispatch six motion events in all, and the page gains one point per
        // event.
        assertEquals(heatmapBefore + 6, HeatmapManager.getInstance().getPage("Activity").getTouchEvents().size());
        long now = SystemClock.uptimeMillis();
        // Three events at x 150 with y going 300, 200, 100 ten milliseconds apart make a fast
        // upward drag, which must add a type 2 event.
        for (int i = 0; i < 3; i++) {
            activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i,
                    new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[i], 150, 300 - 100 * i, 0));
        }
        assertNotNull(lastOfType(events, 2));

        // In landscape the recorded point is turned a quarter: with window offset (wx, wy) and
        // display height h, x becomes h - (150 + wy) and y becomes 100 + wx. For example, with h =
        // 800 and wy = 0, x is 650.
        RuntimeEnvironment.setQualifiers("+land");
        fling(100, 300, 150);
        TouchEvent landscape = lastOfType(events, 5);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int[] window = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(window);
        assertEquals(height - (150 + window[1]), landscape.x, 0.01);
        assertEquals(100 + window[0], landscape.y, 0.01);
    }

    @Test
    public void webPageVisitAndTouchesAreRecordedByUrl() {
        UXCam.trackActivity(activity);
        com.uxcam.activity.WebActivity web = Robolectric.buildActivity(com.uxcam.activity.WebActivity.class).setup().get();
        // webView is static, so it is set here for trackScreen to read its URL and set back to
        // null at the end so it cannot reach other tests.
        com.uxcam.activity.WebActivity.webView = new android.webkit.WebView(web);
        com.uxcam.activity.WebActivity.webView.loadUrl("https://www.example.nl/hulp");
        // With a null name, the visit is keyed by the web view's URL, which is stored in visit.url
        // and added to the screen visits.
        TimelineManager.getInstance().trackScreen(web, null);
        PageVisit visit = TimelineManager.getInstance().gestureListener.currentScreen;
        assertEquals("https://www.example.nl/hulp", visit.url);
        assertTrue(TimelineManager.getInstance().screenVisits.contains(visit));

        long now = SystemClock.uptimeMillis();
        // A single down at (30,40) passed to onTouch lands on the heatmap page named by the URL,
        // keeping x 30 and orientation 1.
        new ActivityTracker(web).onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        TouchEvent point = HeatmapManager.getInstance().getPage("https://www.example.nl/hulp").getTouchEvents().get(0);
        assertEquals(30, point.x, 0.01);
        assertEquals(1, point.orientation);
        com.uxcam.activity.WebActivity.webView = null;
    }

    @Test
    public void crashBecomesFileThatIsUploadedAndDeletedOrKeptOnFailure() throws Exception {
        UXCam.trackActivity(activity);
        TimelineManager.getInstance().trackScreen(activity, "Betalen");
        com.uxcam.util.Logger.log("Test", "voor de crash");
        // The receiver refuses uploads before sendCrash runs, so the crash file written to storage
        // must survive the failed attempt.
        uploads.failing = true;
        UXCamCore.sendCrash(activity, "java.lang.IllegalStateException: kapot");
        final File[] files = new File(FileManager.getStoragePath()).listFiles();
        // The crash produces exactly one file in the storage folder, and its JSON is read back to
        // check each field.
        assertEquals(1, files.length);
        JSONObject crash = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
        assertEquals("java.lang.IllegalStateException: kapot", crash.getString("cr"));
        assertEquals(1, crash.getInt("isF"));
        // The second entry of "ut" is the screen visit named "Betalen" that was tracked just
        // before the crash.
        assertEquals("Betalen", crash.getJSONArray("ut").getJSONObject(1).getString("an"));
        assertTrue(crash.getJSONArray("log").toString().contains("voor de crash"));
        // Width and height are stored as strings; width not exceeding height means the portrait
        // sizes were recorded.
        assertTrue(Integer.parseInt(crash.getString("wd")) <= Integer.parseInt(crash.getString("ht")));
        // Sleeping, then idling the looper, lets the failed upload finish; the file must still
        // exist afterwards.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(files[0].exists());

        uploads.failing = false;
        // With uploads accepted again, running the send_offline_data intent directly sends stored
        // files, and waitFor waits until the uploaded file is deleted.
        Robolectric.buildIntentService(HttpPostService.class,
                new Intent(activity, HttpPostService.class).putExtra("arg_which_service", "send_offline_data")).handleIntent();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return !files[0].exists();
            }
        });
        assertTrue(uploads.received.get(0).contains("kapot"));
    }

    @Test
    public void crashHandlerWritesCrashChainsAndEndsProcess() throws Exception {
        final List<Throwable> chained = new ArrayList<>();
        // Installed as the default handler before tracking starts, so CrashHandler can pass the
        // exception on to it; chained collects what it is given.
        final Thread.UncaughtExceptionHandler original = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                chained.add(e);
            }
        };
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but exit: an exit records its status and throws, so the
        // handler's call to System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {
            }

            @Override public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit blocked in the test");
            }
        });
        final IllegalStateException crash = new IllegalStateException("kapot");
        // Must happen before trackActivity, since the CrashHandler installed there is expected to
        // chain to the handler that was in place.
        Thread.setDefaultUncaughtExceptionHandler(original);
        UXCam.trackActivity(activity);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread worker = new Thread(new Runnable() {
            public void run() {
                throw crash;
            }
        });
        // The worker's uncaught exception goes to CrashHandler; join waits until handling has
        // finished.
        worker.start();
        worker.join();
        // Both globals are restored before any assertion, so a failing assertion cannot leave
        // exits blocked or the handler installed.
        System.setSecurityManager(previous);
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The handler must exit with status 10, pass the same exception object on, stop recording,
        // and get the crash to the receiver.
        assertEquals(10, exitStatus[0]);
        assertEquals(crash, chained.get(0));
        assertFalse(ScreenCapture.isRecording);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return uploads.received.size() == 1 && uploads.received.get(0).contains("kapot");
            }
        });
    }

    @Test
    public void serviceOpensFrontCameraAndLeavesForeground() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a back camera as id 0 and a front camera as id 1, so opening id 1 shows that
        // start_camera chose the front-facing one.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, front);
        Robolectric.buildIntentService(HttpPostService.class,
                new Intent(activity, HttpPostService.class).putExtra("arg_which_service", "start_camera")).handleIntent();
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        // Handling stop_foreground must leave the service out of the foreground state.
        HttpPostService service = Robolectric.buildIntentService(HttpPostService.class,
                new Intent(activity, HttpPostService.class).putExtra("arg_which_service", "stop_foreground")).handleIntent().get();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void lastActivityLeavingStopsServices() {
        UXCam.trackActivity(activity);
        ScreenEncoder.isEncoding = true;
        ScreenCapture.isCapturing = true;
        SessionState.active = true;
        // A count of zero makes the checker act as if the last activity has left, which must end
        // the session, stop capture and stop HttpPostService.
        ActivityTracker.activityCount = 0;
        new ActivityCountChecker(new ActivityTracker(activity)).run();
        assertFalse(SessionState.active);
        assertFalse(ScreenCapture.isCapturing);
        assertEquals(HttpPostService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void frameDrawerDrawsCapturedFrameOnBlackAlignedToSixteen() {
        // Frame size is rounded down to a multiple of 16: 1087 = 67 × 16 + 15 gives 1072, and 1921
        // = 120 × 16 + 1 gives 1920.
        ScreenCapture.bitmap = Bitmap.createBitmap(1087, 1921, Bitmap.Config.ARGB_8888);
        com.uxcam.video.screen.mediacodec.CapturedFrameDrawer drawer = new com.uxcam.video.screen.mediacodec.CapturedFrameDrawer();
        assertEquals(1072, drawer.getWidth());
        assertEquals(1920, drawer.getHeight());

        ScreenCapture.bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ScreenCapture.bitmap.eraseColor(Color.GREEN);
        // The 20-by-20 green frame is drawn at the target's origin, so (10,10) is green while
        // (40,10) lies outside it and stays black.
        Bitmap target = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ScreenEncoder.isEncoding = true;
        assertTrue(drawer.drawFrame(new Canvas(target)));
        assertEquals(Color.GREEN, target.getPixel(10, 10));
        assertEquals(Color.BLACK, target.getPixel(40, 10));
        // With the bitmap recycled and encoding off, drawFrame returns false, yet (10,10) turns
        // black, so the target is filled black even when no frame is drawn.
        ScreenCapture.bitmap.recycle();
        ScreenEncoder.isEncoding = false;
        assertFalse(drawer.drawFrame(new Canvas(target)));
        assertEquals(Color.BLACK, target.getPixel(10, 10));
    }

    @Test
    public void dialogTouchIsRelayedToTracker() {
        UXCam.trackActivity(activity);
        // TrackedDialog wraps the shown dialog; a down on its decor view must be recorded as the
        // touched view and add one point to the activity's heatmap page.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new LinearLayout(activity));
        dialog.show();
        new com.uxcam.video.screen.dialog.TrackedDialog(dialog);
        int before = HeatmapManager.getInstance().getPage("Activity").getTouchEvents().size();

        long now = SystemClock.uptimeMillis();
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(dialog.getWindow().getDecorView(), com.uxcam.video.screen.ScreenRecordState.touchedView);
        assertEquals(before + 1, HeatmapManager.getInstance().getPage("Activity").getTouchEvents().size());
    }
}
