/*
 * Runnable that applies one keyed update to a view inside a container. If the container already
 * holds a view with its unique id, the first OverlayView child is removed before a fresh overlay
 * is added. The view's state is then set, the value applied, the key's pending flag cleared and
 * the user attributes sent.
 */
package com.dortevia.sdk.utils;

import android.view.ViewGroup;

import com.dortevia.sdk.managers.AppManager;
import com.dortevia.sdk.resources.OverlayView;

/**
 * Runs one view update as a task; any throwable is logged and still clears the pending flag for
 * the key so it is not left marked pending.
 */
final class ViewUpdateTask implements Runnable {
    final ViewGroup container;
    final String key;
    final int id;
    final String value;

    ViewUpdateTask(ViewGroup container, String key, int id, final String update) {
        this.container = container;
        this.key = key;
        this.id = id;
        this.value = update;
    }

    @Override
    public void run() {
        try {
            final int uniqueID = ViewEditor.getUniqueId(container);
            if (container.findViewById(uniqueID) != null) {
                // Stopping at the first match removes exactly one overlay, and the break also
                // keeps the index loop from running on after removeView shifts the later children
                // down.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof OverlayView) {
                        container.removeView(container.getChildAt(i));
                        container.invalidate();
                        break;
                    }
                }
            }
            ViewEditor.addOverlay(uniqueID, container, key);

            ViewEditor.setViewState(id, true);
            ViewEditor.applyUpdate(id, key, value);
            ViewEditor.pendingUpdates.put(key, false);
            AttributeSender.send(AppManager.getInstance().getUserAttributes());
        } catch (Throwable t) {
            Logger.error("View update failed for " + key, t);
            ViewEditor.pendingUpdates.put(key, false);
        }
    }
}
