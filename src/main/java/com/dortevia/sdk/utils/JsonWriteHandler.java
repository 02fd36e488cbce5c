/*
 * ErrorHandler that logs a non-null exception at error level under a JSON-write message, passing
 * the exception itself; a null one is ignored.
 */
package com.dortevia.sdk.utils;

class JsonWriteHandler implements ErrorHandler {
    final DiskStorage owner;

    JsonWriteHandler(DiskStorage owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            Logger.error("Writing JSON to Disk: ", e);
        }
    }
}
