package nl.veldevel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import nl.veldevel.utilities.ApiMediator;
import server.VeldevelServer;

/**
 * Test support: the server replacement on the port of server_url, the app's start as the
 * launcher does it, and waiting for network replies on the main looper.
 */
public final class AppRun {
    /**
     * Must equal the port in the app's server_url, or the app's requests never reach the
     * replacement server.
     */
    public static final int PORT = 8089;

    private AppRun() {
    }

    /** Starts a fresh server replacement and forgets the mediator of an earlier test's application. */
    public static VeldevelServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the app's network calls pass Robolectric's permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The mediator is a static singleton. Clearing it makes getInstance build a new one for
        // this test's application instead of reusing one bound to an earlier application.
        Field instance = ApiMediator.class.getDeclaredField("mApiMediatorInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Relative path, so tests must run with the project directory as the working directory.
        VeldevelServer server = new VeldevelServer(PORT, new File("stubs/server"));
        server.start();
        return server;
    }

    /** Starts the launcher activity, waits until the splash is ready, taps it and returns MainActivity. */
    public static MainActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Tapping before the splash background is enabled would start nothing, so the test waits
        // for it first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.splashBackground.isEnabled();
            }
        });
        splash.splashBackground.performClick();
        return openStarted(splash, MainActivity.class);
    }

    /** Builds the activity that the given one started last, as the system would. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // Returns the intent the given activity started, so call this right after the action that
        // starts the activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The options menu as the window builds it for the activity and its fragments now. */
    public static android.view.Menu optionsMenu(Activity activity) throws Exception {
        // MenuBuilder is an internal platform class, so it is built by reflection. Creating and
        // then preparing the panel matches the order the window uses.
        android.view.Menu menu = (android.view.Menu) Class.forName("com.android.internal.view.menu.MenuBuilder")
                .getConstructor(android.content.Context.class).newInstance(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** A stored user who is logged in when the app starts. */
    public static void storeUser(String email) {
        new nl.veldevel.model.UserModel(email, "Jan", "AB-12-CD", "Jan Jansen", "", "0612345678", "1234AB",
                "geheim", 25, "").save();
    }

    /** A report with three camera photos, sent through the app's mediator as the confirm button does. */
    public static nl.veldevel.model.DamageReportModel submitReport(String title) throws Exception {
        final nl.veldevel.model.DamageReportModel report =
                new nl.veldevel.model.DamageReportModel(title, "Kras op de bumper", true, true, true, 0, 0);
        report.save();
        for (int i = 0; i < 3; i++) {
            // Names come from the title's hash, so reports with different titles get separate
            // files. The same title reuses and overwrites them.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), title.hashCode() + "_" + i + ".jpg");
            java.nio.file.Files.write(photo.toPath(), ("foto " + i).getBytes("UTF-8"));
            nl.veldevel.model.PhotoModel model = new nl.veldevel.model.PhotoModel(photo.getName(), "file://" + photo.getPath(), 0, false);
            // The link to the report is set before save, so the stored photo row refers to the
            // report.
            model.damageReportModel = report;
            model.save();
        }
        ApiMediator.getInstance(RuntimeEnvironment.getApplication()).uploadPhotos(report);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the upload's reply has set the report's state to 2.
                return report.getState() == 2;
            }
        });
        return report;
    }

    /** Lays the view out on a phone-sized area, so that list rows exist. */
    public static void layout(android.view.View view) {
        // ListView creates row children only during layout. Without this, getChildAt returns null.
        // Rows beyond 1600 px high are still not created.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The screen shown in MainActivity's content holder. */
    public static android.support.v4.app.Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_holder);
    }

    /** Waits until MainActivity's content holder shows a screen of the given type. */
    public static void waitForContent(final MainActivity main, final Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(content(main));
            }
        });
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms give about ten seconds of wall time. idle runs posted main-thread
        // work, and the sleep lets replies from network threads come in.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets pending replies arrive for a while, for checks that something did not happen. */
    public static void settle() throws InterruptedException {
        // About one second in 20 rounds. It never fails, so a check after it shows what did not
        // change.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
