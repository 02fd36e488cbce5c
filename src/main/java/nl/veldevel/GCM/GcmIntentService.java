package nl.veldevel.GCM;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;
import java.util.Random;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.SplashActivity;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 *
 */
public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "GcmIntentService";
    private static final String DEFAULT_TITLE = "Veldevel";

    private NotificationManager mNotificationManager;

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CONTENT_TITLE = "contentTitle";
    private static final String ARG_CONTENT_TEXT = "contentText";
    private static final String ARG_MIX_PANEL_MESSAGE = "mp_message";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d("", "onHandleIntent push message");

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // isEmpty() forces the Bundle to unparcel; an intent with no extras at all is skipped and
        // only the wake lock is released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             *
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted messages are ignored
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Post notification of received message.
                sendNotification(extras);
                // Logging happens after the notification, so a failure in sendNotification skips
                // this line but still ends the method without completing the wake lock.
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Opens the main screen with the message if the app is in the foreground,
    // otherwise puts the message into a notification and posts it.
    private void sendNotification(Bundle notificationData) {
        // Send a notification, if the app is not on focus.
        boolean isActivityFound = false;
        // getRunningTasks returns tasks most recent first, so index 0 is the task the user is
        // looking at; an empty list means the app is not in front.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

        // The app counts as in the foreground only when the top activity of that task belongs to
        // this package; the comparison ignores case.
        if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(getApplicationContext().getPackageName().toString()))
            isActivityFound = true;
        // In the foreground no notification is posted; MainActivity is started at once and the
        // message goes straight to the screen.
        if (isActivityFound) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(getResources().getString(R.string.notification_general));
            String message;
            // The "message" extra wins; when it is null or empty the "mp_message" extra is used,
            // which may itself be null.
            if (!TextUtils.isEmpty(notificationData.getString(ARG_MESSAGE)))
                message = notificationData.getString(ARG_MESSAGE);
            else
                message = notificationData.getString(ARG_MIX_PANEL_MESSAGE);
            notificationIntent.putExtra(ARG_MESSAGE, message);
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // makes MainActivity the only activity in the new task.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(notificationIntent);
        }
        else {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(this, SplashActivity.class);
            notificationIntent.setAction(getResources().getString(R.string.notification_general));
            String message;
            if (!TextUtils.isEmpty(notificationData.getString(ARG_MESSAGE)))
                message = notificationData.getString(ARG_MESSAGE);
            else
                message = notificationData.getString(ARG_MIX_PANEL_MESSAGE);
            notificationIntent.putExtra(ARG_MESSAGE, message);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // nextInt(990) yields 0 to 989, so the request code is 10 to 999; a different code per
            // push keeps an earlier PendingIntent from being reused for a new message.
            int requestID = (new Random()).nextInt(990) + 10; // range 10 - 999
            PendingIntent contentIntent = PendingIntent.getActivity(this, requestID, notificationIntent, 0);
            // The title falls back to "Veldevel" and the text falls back to the chosen message when
            // the payload leaves them empty.
            String contentTitle = DEFAULT_TITLE;
            if (!TextUtils.isEmpty(notificationData.getString(ARG_CONTENT_TITLE)))
                contentTitle = notificationData.getString(ARG_CONTENT_TITLE);
            String contentText = message;
            if (!TextUtils.isEmpty(notificationData.getString(ARG_CONTENT_TEXT)))
                contentText = notificationData.getString(ARG_CONTENT_TEXT);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setAutoCancel(true);

            mBuilder.setContentIntent(contentIntent);
            // Every push uses the same NOTIFICATION_ID, so a new notification replaces the
            // previous one instead of stacking.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
