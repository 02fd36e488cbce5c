package com.dortevia.sdk.utils;

import org.json.JSONObject;

/**
 * Hands the app user's attributes on after a view update. This fragment of the SDK names no
 * server, so they go to the SDK's log.
 */
final class AttributeSender {
    private AttributeSender() {
    }

    /**
     * This only logs the attributes; nothing is sent anywhere from here.
     */
    static void send(JSONObject userAttributes) {
        Logger.debug("User attributes: " + userAttributes);
    }
}
