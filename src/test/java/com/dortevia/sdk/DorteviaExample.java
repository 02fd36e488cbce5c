/*
 * Runs the SDK's public pieces once on a Robolectric activity and prints what each produces. It
 * describes a TextView, changes the view's text through ViewEditor, finishes a Promise that has a
 * listener and a timeout, and writes JSON through DiskStorage and reads the file back. Nothing is
 * asserted, and the results appear on standard output.
 */
package com.dortevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortevia.sdk.managers.ActivityStateManager;
import com.dortevia.sdk.managers.ViewPropertyManager;
import com.dortevia.sdk.utils.DiskStorage;
import com.dortevia.sdk.utils.ViewEditor;
import com.dortevia.sdk.utils.ViewReflector;
import com.dortevia.sdk.utils.promises.Promise;
import com.dortevia.sdk.utils.promises.PromiseListener;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example (not a test): the dortevia classes used as an app would. */
@RunWith(RobolectricTestRunner.class)
public class DorteviaExample {
    @Test
    public void run() throws Exception {
        // Registering the lifecycle callbacks before the activity is built lets
        // ActivityStateManager receive that activity's lifecycle events.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStateManager.getInstance());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        TextView title = new TextView(activity);
        // The id 1 is the one updateView is given below.
        title.setId(1);
        title.setText("Welkom");
        screen.addView(title);
        activity.setContentView(screen);

        // Registers which setters and getters count for TextView before describeView is called.
        ViewPropertyManager.getInstance().getSetters().put("TextView", new HashSet<>(Arrays.asList("setText")));
        ViewPropertyManager.getInstance().getVariables().put("TextView", new HashSet<>(Arrays.asList("getText")));
        System.out.println("Described: " + ViewReflector.describeView(TextView.class, title));

        ViewEditor.updateView(screen, "setText", 1, "Welkom terug");
        // Idling the main looper runs the work queued on it, so the new text is in place before it
        // is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Updated: " + title.getText());

        Promise<String> promise = new Promise<>();
        promise.addListener(new PromiseListener<String>() {
            @Override public void onFinished() {
                System.out.println("Promise finished");
            }
        });
        promise.setTimeout(1000);
        // finish is called at once, before the timeout set just above can expire.
        promise.finish();

        java.io.File attributes = new java.io.File(activity.getFilesDir(), "attributes.json");
        new DiskStorage(attributes).writeJson(new org.json.JSONObject().put("plan", "gratis"));
        // Reads the file back as UTF-8 to show what was stored.
        System.out.println("Attributes on disk: " + new String(java.nio.file.Files.readAllBytes(attributes.toPath()), "UTF-8"));
    }
}
