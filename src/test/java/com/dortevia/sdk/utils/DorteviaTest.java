/*
 * Robolectric tests for the SDK's utilities. Each test starts from a fresh activity whose content
 * is a LinearLayout holding one TextView with id 4711 and the text "Oud". The tests check that
 * Promise runs its listener callbacks once each in a fixed order and replays them to late
 * listeners, and that a timeout fails an unfinished promise. They also check how ViewReflector
 * describes views and posts calls, how ViewEditor applies updates under an overlay, and that
 * DiskStorage logs failed file operations. Log checks compare whole messages under Logger.TAG.
 */
package com.dortevia.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevia.sdk.managers.ActivityStateManager;
import com.dortevia.sdk.managers.AppManager;
import com.dortevia.sdk.managers.ViewPropertyManager;
import com.dortevia.sdk.resources.OverlayView;
import com.dortevia.sdk.utils.promises.Promise;
import com.dortevia.sdk.utils.promises.PromiseListener;
import com.dortevia.sdk.utils.promises.PromiseState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DorteviaTest {

    /**
     * Records each callback's name in call order. The copy-on-write list lets the test thread read
     * it while the timeout test's listener adds to it from another thread.
     */
    static class Recorder extends PromiseListener<String> {
        final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override public void onSuccess(String value) { calls.add("success"); }
        @Override public void onAlways() { calls.add("always"); }
        @Override public void onComplete(Exception e) { calls.add("complete"); }
        @Override public void onCancelled() { calls.add("cancelled"); }
        @Override public void onError(Exception e) { calls.add("error:" + e.getClass().getSimpleName()); }
        @Override public void onFailed() { calls.add("failed"); }
        @Override public void onFinished() { calls.add("finished"); }
    }

    private Activity activity;
    private LinearLayout container;
    private TextView label;

    @Before
    public void setUp() {
        // Registering before the activity is built lets ActivityStateManager see that activity's
        // lifecycle events.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStateManager.getInstance());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        label = new TextView(activity);
        // The tests below reach the label through this id.
        label.setId(4711);
        label.setText("Oud");
        container.addView(label);
        activity.setContentView(container);
    }

    @Test
    public void promiseCallsListenersInOrderOnceAndLateListenersAtOnce() {
        Promise<String> finished = new Promise<>();
        Recorder early = finished.addListener(new Recorder());
        finished.finish();
        // A cancel after finish must change nothing: the listener sees one finished sequence and
        // the state stays finished.
        finished.cancel();
        assertEquals(Arrays.asList("success", "finished", "complete", "always"), early.calls);
        assertEquals(PromiseState.finished, finished.getState());
        // A listener added after the end gets the same four calls at once, before addListener
        // returns.
        assertEquals(Arrays.asList("success", "finished", "complete", "always"), finished.addListener(new Recorder()).calls);

        Promise<String> cancelled = new Promise<>();
        Recorder listener = cancelled.addListener(new Recorder());
        cancelled.cancel();
        // Here the order is reversed: the cancel comes first, and the finish after it must not
        // mark the promise finished.
        cancelled.finish();
        assertEquals(Arrays.asList("cancelled", "complete", "always"), listener.calls);
        assertFalse(cancelled.isFinished());
    }

    @Test
    public void timeoutFailsUnfinishedPromiseWithTimeoutException() throws Exception {
        Promise<String> promise = new Promise<>();
        Recorder listener = promise.addListener(new Recorder());
        // Nothing finishes this promise, so the timeout of 20 must fail it.
        promise.setTimeout(20);
        // The listeners run on the scheduler's thread, after the state has changed.
        for (int i = 0; i < 100 && listener.calls.size() < 4; i++) {
            // Polls up to 100 times, 10 ms apart, and stops early once all four callbacks have
            // been recorded.
            Thread.sleep(10);
        }
        assertEquals(PromiseState.failed, promise.getState());
        // The error callback receives a java.util.concurrent.TimeoutException and is followed by
        // failed, complete and always.
        assertEquals(Arrays.asList("error:" + TimeoutException.class.getSimpleName(), "failed", "complete", "always"), listener.calls);
    }

    @Test
    public void describeViewUsesNearestRegisteredClass() throws Exception {
        // Only TextView is registered; EditText has no entry of its own.
        ViewPropertyManager.getInstance().getSetters().put("TextView", new HashSet<>(Arrays.asList("setText", "setTextSize")));
        ViewPropertyManager.getInstance().getVariables().put("TextView", new HashSet<>(Arrays.asList("getText", "getLineCount", "getLineBounds")));
        EditText field = new EditText(activity);
        field.setText("Hallo");

        // The EditText must be described through the nearest registered superclass, TextView.
        JSONObject description = ViewReflector.describeView(EditText.class, field);

        JSONArray variables = description.getJSONArray("variables");
        List<String> found = new ArrayList<>();
        for (int i = 0; i < variables.length(); i++) {
            found.add(variables.getJSONObject(i).getString("methodName") + "=" + variables.getJSONObject(i).get("currentValue"));
        }
        // getText is read from the field, so its currentValue is "Hallo".
        assertTrue(found.toString(), found.contains("getText=Hallo"));
        JSONArray setters = description.getJSONArray("setters");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < setters.length(); i++) {
            names.add(setters.getJSONObject(i).getString("methodName"));
        }
        // setText must appear exactly once, so its first and last index are equal; for example, 3
        // and 3 give 1.
        assertEquals(1, names.lastIndexOf("setText") - names.indexOf("setText") + 1);
        // The setter list must end with setWidth followed by setHeight.
        assertEquals(Arrays.asList("setWidth", "setHeight"), names.subList(names.size() - 2, names.size()));
        // A second description of the same view must give identical JSON, so the order is the same
        // on every call.
        assertEquals(description.toString(), ViewReflector.describeView(EditText.class, field).toString());

        try {
            // No class is registered anywhere up LinearLayout's hierarchy, and the test expects a
            // NullPointerException.
            ViewReflector.describeView(LinearLayout.class, container);
            fail();
        } catch (NullPointerException expected) {
            // LinearLayout walks up to View without a registered class.
        }
    }

    @Test
    public void postToUiThreadCallsMethodOnCurrentActivityThread() {
        // The call is queued; idling the main looper runs it, and only then is the text checked.
        ViewReflector.postToUiThread(label, "setText", "Nieuw", "label");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nieuw", label.getText().toString());
    }

    @Test
    public void viewUpdateReplacesOverlayAppliesUpdateAndSendsAttributes() throws Exception {
        // A user attribute is stored first so that the update logs it.
        AppManager.getInstance().getUserAttributes().put("plan", "gratis");
        ViewEditor.updateView(container, "setText", 4711, "Eerste");
        // Right after the call the update is still pending, because it runs only when the main
        // looper is idled.
        assertTrue(ViewEditor.isPending("setText"));
        shadowOf(Looper.getMainLooper()).idle();
        // A second update on the same view must leave exactly one overlay in the container.
        ViewEditor.updateView(container, "setText", 4711, "Tweede");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Tweede", label.getText().toString());
        assertFalse(ViewEditor.isPending("setText"));
        int overlays = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            overlays += container.getChildAt(i) instanceof OverlayView ? 1 : 0;
        }
        assertEquals(1, overlays);
        assertTrue(logged("User attributes: {\"plan\":\"gratis\"}"));

        // For an unknown method name, nothing is left pending and the text keeps its previous
        // value.
        ViewEditor.updateView(container, "setNothing", 4711, "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ViewEditor.isPending("setNothing"));
        assertEquals("Tweede", label.getText().toString());
    }

    @Test
    public void diskStorageLogsFailedWriteAndDelete() throws Exception {
        File directory = new File(activity.getCacheDir(), "attributes");
        // mkdirs creates the directory and a child inside it, so the path handed to DiskStorage is
        // a non-empty directory.
        assertTrue(new File(directory, "child").mkdirs());
        DiskStorage storage = new DiskStorage(directory);

        storage.writeJson(new JSONObject().put("plan", "gratis"));
        storage.deleteUserAttributes();

        // The logged message must equal this text exactly, suffix included.
        assertTrue(logged("Writing JSON to Disk: "));
        assertTrue(logged("Deleting App User Attributes from disk: Could not delete " + directory));
    }

    /**
     * Uses equals, so a longer message that starts the same way does not match.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
