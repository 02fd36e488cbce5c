/*
 * Starts Crashlytics crash reporting when the process starts, and hands out Google Analytics
 * trackers built from the tracker XML resource with advertising ID collection switched on.
 */
package nl.veldevel.application;

import com.activeandroid.app.Application;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import nl.veldevel.R;

public class FXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Crashlytics.start(this);
    }

    public synchronized Tracker getTracker() {
        // Each call builds a new tracker instead of reusing one.
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker);
        tracker.enableAdvertisingIdCollection(true);
        return tracker;
    }

}
