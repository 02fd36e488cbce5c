/*
 * Error callback for deleting stored app user attributes: a non-null exception's message is logged
 * at debug level, and a null one is ignored.
 */
package com.dortevia.sdk.utils;

class AttributeDeleteHandler implements ErrorCallback {
    final DiskStorage owner;

    AttributeDeleteHandler(DiskStorage owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception e) {
        if (e != null) {
            Logger.debug("Deleting App User Attributes from disk: " + e.getMessage());
        }
    }
}
