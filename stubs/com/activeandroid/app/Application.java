// Stand-in for ActiveAndroid's Application (the ORM is not served by Maven Central): opens the database.
package com.activeandroid.app;

import com.activeandroid.Cache;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Cache.initialize(this);
    }
}
