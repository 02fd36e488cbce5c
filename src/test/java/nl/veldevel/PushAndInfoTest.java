/*
 * Runs the app under Robolectric against a test server, with a stored user and a launched
 * MainActivity in place before each test. Push tests fake the running-task list, broadcast a GCM
 * receive intent and run the recorded GcmIntentService start by hand. When the app's own package
 * is on top they expect a message dialog; otherwise they expect a notification whose tap leads
 * through SplashActivity to that dialog. Other tests cover the menu's notification switch, the
 * about page and the how-it-works pager.
 */
package nl.veldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.concurrent.Callable;

import nl.veldevel.GCM.GcmData;
import nl.veldevel.GCM.GcmIntentService;
import nl.veldevel.fragments.AboutVeldevelFragment;
import nl.veldevel.fragments.HowVeldevelWorks.HowVeldevelWorksFragment;
import nl.veldevel.view.flow.CircleFlowIndicator;
import nl.veldevel.view.flow.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.VeldevelServer;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the last test reads back
 * from a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndInfoTest {
    private VeldevelServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server comes first, so it is already running when the user is stored and the
        // activity launched.
        server = AppRun.startServer();
        AppRun.storeUser("kees@example.nl");
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers a GCM message as the device does, with the given package on top of the screen, or no task at all. */
    private void deliverPush(String packageOnTop) {
        // The shadow ActivityManager reports this as the running-task list; a null package gives
        // an empty list, so nothing is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // String.valueOf turns null into the text null, because ComponentName rejects a null
        // package even when the task goes unused.
        task.topActivity = new ComponentName(String.valueOf(packageOnTop), packageOnTop + ".Top");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(packageOnTop == null ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : Collections.singletonList(task));

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "Er is een nieuw bod").putExtra("contentTitle", "Nieuw bod")
                .putExtra("contentText", "Bekijk het bod in de app");
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast; Robolectric only records the service
        // start it causes, so the start is taken back and checked to name GcmIntentService.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so it has finished when this
        // returns.
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
    }

    private static String dialogText(MainActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("message");
        return ((TextView) dialog.getView().findViewById(R.id.fragment_message_dialog_text)).getText().toString();
    }

    @Test
    public void pushInFrontOpensMainActivityWithMessageDialog() throws Exception {
        // With the app's own package on top, the push must start MainActivity showing the message
        // in a dialog.
        deliverPush(main.getPackageName());
        MainActivity opened = AppRun.openStarted(main, MainActivity.class);
        AppRun.settle();
        assertEquals("Er is een nieuw bod", dialogText(opened));

        opened.getSupportFragmentManager().findFragmentByTag("message").getView()
                .findViewById(R.id.fragment_message_dialog_close_button).performClick();
        AppRun.settle();
        assertNull(opened.getSupportFragmentManager().findFragmentByTag("message"));
    }

    @Test
    public void pushInBackgroundPostsNotificationWhoseTapForwardsTheMessage() throws Exception {
        // A launcher on top must instead give a notification under
        // GcmIntentService.NOTIFICATION_ID with the push's title and text.
        deliverPush("com.android.launcher");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Nieuw bod", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bekijk het bod in de app", notification.extras.getString(Notification.EXTRA_TEXT));
        // After clearing, a push with no running task at all must also post exactly one
        // notification.
        manager.cancelAll();
        deliverPush(null);
        assertEquals(1, shadowOf(manager).size());

        // The notification's PendingIntent keeps the intent it wraps; SplashActivity is started
        // with it, and once it starts the next activity, MainActivity must show the same message.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        MainActivity opened = AppRun.openStarted(splash, MainActivity.class);
        AppRun.settle();
        assertEquals("Er is een nieuw bod", dialogText(opened));
    }

    @Test
    public void notificationSwitchOffIsStoredAndSentToServer() throws Exception {
        main.toggleMenu();
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.slidingmenu_view);
        AppRun.layout(menu);
        CompoundButton notificationSwitch = null;
        // Rows that hold the switch but hide it are skipped; if several rows show it, the last one
        // wins.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View found = menu.getChildAt(i).findViewById(R.id.slidingmenu_sectionitem_notification_switch);
            if (found != null && found.getVisibility() == View.VISIBLE) {
                notificationSwitch = (CompoundButton) found;
            }
        }
        assertTrue(notificationSwitch.isChecked());

        notificationSwitch.performClick();
        // Polled because the server's copy may change only after performClick returns.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.getUser("kees@example.nl").pushEnabled;
            }
        });
        // Switching off replaces the user's device token on the server with a fixed marker and
        // stores false as the local setting.
        assertEquals("PUSHNOTIFICATIONS_DEACTIVATED", server.getUser("kees@example.nl").deviceToken);
        assertFalse(GcmData.getInstance().getNotificationSetting(main));
    }

    @Test
    public void aboutShowsTheServersAboutPage() throws Exception {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_holder, new AboutVeldevelFragment()).commit();
        AppRun.settle();
        WebView webView = (WebView) main.findViewById(R.id.fragment_about_veldevel_webview);
        // The web view must load the about path under the test server's base URL.
        assertEquals(server.baseUrl() + "smartphone/about", shadowOf(webView).getLastLoadedUrl());
        assertEquals("OVER VELDEVEL", main.getTitle().toString());
    }

    @Test
    public void howItWorksPagesThreeScreenshotsAndIndicatorFollows() throws Exception {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_holder, new HowVeldevelWorksFragment()).commit();
        AppRun.settle();
        ViewFlow flow = (ViewFlow) main.findViewById(R.id.fragment_how_veldevel_works_viewflow);
        CircleFlowIndicator indicator = (CircleFlowIndicator) main.findViewById(R.id.fragment_how_veldevel_works_circleflowindicator);
        AppRun.layout(main.findViewById(R.id.activity_main_holder));
        assertEquals(3, flow.getViewsCount());

        // A drag from x 400 to x 100, 300 pixels left within 100 milliseconds, must move the flow
        // on by one page.
        long now = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(1, flow.getSelectedItemPosition());
        assertEquals(480, flow.getScrollX());

        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // step is a third of the width inside the padding, one share per page; a width of 100 with
        // 5 padding on each side gives 30.
        int step = (indicator.getWidth() - indicator.getPaddingLeft() - indicator.getPaddingRight()) / 3;
        int x = indicator.getWidth() / 2;
        int y = indicator.getHeight() / 2;
        // With the middle of three pages selected, the centre pixel is expected dark grey and the
        // pixel one step to its left is expected not to be.
        assertEquals(Color.DKGRAY, bitmap.getPixel(x, y));
        assertFalse(Color.DKGRAY == bitmap.getPixel(x - step, y));
    }
}
