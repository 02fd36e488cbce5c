/*
 * Drives the session-recording SDK once, end to end, on a Robolectric activity. It starts a local
 * upload server, makes the connection appear as Wi-Fi, feeds in a verification response as if it
 * came from the server, and tracks the activity. It then dispatches a drag through the window
 * callback and prints the timeline. Finally it sends a crash report, waits while files remain in
 * the storage directory, and prints how many uploads arrived and how many files are left. Nothing
 * is asserted.
 */
package com.uxcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.uxcam.file.FileManager;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.verify.VerificationHandler;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.UploadServer;

/** The README's example (not a test): the session-recording classes used as an app would. */
@RunWith(RobolectricTestRunner.class)
public class UXCamExample {
    @Test
    public void run() throws Exception {
        // Listens on port 443 with the keystore at this path, and is stopped at the end.
        UploadServer uploads = new UploadServer(443, "target/uxcam-upload.jks");
        uploads.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setText("Hallo");
        activity.setContentView(text);
        // Robolectric reports an active, connected Wi-Fi network to the SDK.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        JSONObject s3 = new JSONObject();
        // Each upload form field named here is given an empty value.
        for (String key : new String[] {"url", "acl", "success_action_status", "policy", "X-amz-algorithm",
                "X-amz-credential", "X-amz-date", "X-amz-expires", "X-amz-signature"}) {
            s3.put(key, "");
        }
        // The verification result has screen_record and video_record set to true and camera_record
        // set to false.
        new VerificationHandler(activity).handleVerificationResult(new JSONObject().put("verify_status", true)
                .put("app_device_id", "device-1").put("video_record", true).put("app_id", "example").put("appName_icon", true)
                .put("s3", s3).put("settings", new JSONObject().put("screen_quality", 3).put("url", "").put("g_data_size", "N/A")
                        .put("wifi_data_size", "N/A").put("camera_record", false).put("screen_record", true)
                        .put("g_status", false).put("camera_quality", "low")));
        // Tracking starts only after the verification result has been handled.
        UXCam.trackActivity(activity);

        long now = SystemClock.uptimeMillis();
        // Touches go down at x 50, move to 150 and come up at 250 on the same y, giving a
        // 200-pixel horizontal drag over 20 ms, dispatched through the window callback as real
        // touches would be.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 400, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 250, 400, 0));
        System.out.println("Timeline: " + TimelineManager.getInstance().screenVisitsJson());

        UXCamCore.sendCrash(activity, "java.lang.RuntimeException: example");
        File storage = new File(FileManager.getStoragePath());
        // Runs up to 100 rounds of idling the main looper and sleeping 50 ms, and stops early once
        // the storage directory is empty.
        for (int i = 0; i < 100 && storage.list().length > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Crash files uploaded: " + uploads.received.size() + ", left on the device: "
                + storage.list().length);
        uploads.stop();
    }
}
