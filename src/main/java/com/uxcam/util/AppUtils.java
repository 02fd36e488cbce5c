package com.uxcam.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

import com.uxcam.UXCamCore;
import com.uxcam.http.HttpClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's context (the activity it runs on), its stored switches, files, times and app facts.
 */
public final class AppUtils {
    public static final String CAMERA_PREF_KEY = "camera_pref";
    public static final String booleanPrefKey = "recording_enabled";

    /**
     * Set by initialize from UXCamCore; the methods below that read it need initialize to have run
     * first.
     */
    private static Context context;

    private AppUtils() {
    }

    /** Takes the context the SDK was started with. */
    public static void initialize() {
        context = UXCamCore.getInstance().context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        // The application context, so preferences and files do not depend on the activity held in
        // context.
        return context.getApplicationContext();
    }

    public static Activity getActivity() {
        // A cast, which holds only while the stored context is an Activity, as trackActivity sets
        // it.
        return (Activity) context;
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        // The same file name as AppPreferences, so these switches are read from the SDK's stored
        // settings.
        return getAppContext().getSharedPreferences("uxcam_preferences", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /** Milliseconds from start to now; 0 before the session started. */
    public static int elapsedMillis(Calendar start, Calendar now) {
        // An int holds up to 2^31-1 ms, about 24.8 days. For example, starts 1500 ms apart give
        // 1500.
        return start == null ? 0 : (int) (now.getTimeInMillis() - start.getTimeInMillis());
    }

    /** Whole seconds from start to now; 0 before the session started. */
    public static int timeDifference(Calendar start, Calendar now) {
        // Integer division truncates: 1999 ms gives 1, and a negative difference rounds toward
        // zero.
        return elapsedMillis(start, now) / 1000;
    }

    /** The named folder in the app's files, made when missing. */
    public static File getDirectory(String name) {
        File directory = new File(getAppContext().getFilesDir(), name);
        // A folder that already exists is returned as it is.
        directory.mkdirs();
        return directory;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion. Children go first, because
        // a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static HttpClient getHttpClient() {
        // A new client on every call; nothing is shared between callers.
        return new HttpClient();
    }

    public static int getOrientation(Context context) {
        // A Configuration constant such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    /** The first account name that is an e-mail address, or "". */
    public static String getUserEmail(Context context) {
        // Accounts are checked in the order returned, and the first match wins.
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    public static String getDate() {
        // Uses the device time zone; Locale.US keeps the digits the same in every locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package is not found.
            return "";
        }
    }

    public static String getAppName(Context context) {
        // The label the user sees, turned into a String because loadLabel returns a CharSequence.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
