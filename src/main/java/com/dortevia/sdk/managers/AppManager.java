package com.dortevia.sdk.managers;

import org.json.JSONObject;

/**
 * Holds the app user's attributes, which the app fills and the SDK sends on after view updates.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    /**
     * Every caller gets this same object, so changes made through getUserAttributes are the
     * attributes sent on.
     */
    private final JSONObject userAttributes = new JSONObject();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public JSONObject getUserAttributes() {
        return userAttributes;
    }
}
