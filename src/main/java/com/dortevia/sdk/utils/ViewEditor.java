package com.dortevia.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

import com.dortevia.sdk.managers.ActivityStateManager;
import com.dortevia.sdk.resources.OverlayView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Applies property updates to the current activity's views: an update names a setter (the key)
 * and its value as text, runs on the container's thread as a ViewUpdateTask and marks the
 * container with an overlay.
 */
public final class ViewEditor {
    /** Keys whose update is posted and not yet applied are true. */
    static final Map<String, Boolean> pendingUpdates = new ConcurrentHashMap<>();
    /**
     * Edited flag per view id, written only through setViewState.
     */
    private static final Map<Integer, Boolean> viewStates = new HashMap<>();

    private ViewEditor() {
    }

    /** Posts the update of the view with the given id, inside container, to the UI thread. */
    public static void updateView(ViewGroup container, String key, int id, String value) {
        // Marked pending before posting, so isPending is true from this call on, even before the
        // UI thread runs the task.
        pendingUpdates.put(key, true);
        container.post(new ViewUpdateTask(container, key, id, value));
    }

    public static boolean isPending(String key) {
        // A key that was never posted, or whose entry is false, reads as not pending.
        return Boolean.TRUE.equals(pendingUpdates.get(key));
    }

    /** The id of the container's overlay; the same for the same container. */
    static int getUniqueId(ViewGroup container) {
        // Keeps the low 24 bits of the identity hash under a fixed top byte. For example, a hash
        // of 0x12345678 gives 0x0D345678. Containers whose hashes share those low bits get the
        // same id.
        return 0x0D000000 | (System.identityHashCode(container) & 0x00FFFFFF);
    }

    static void addOverlay(int uniqueId, ViewGroup container, String key) {
        OverlayView overlay = new OverlayView(container.getContext(), key);
        overlay.setId(uniqueId);
        // The overlay fills the container. It is added after the existing children, so it is drawn
        // after them.
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether the view with this id has been edited. */
    static void setViewState(int id, boolean edited) {
        viewStates.put(id, edited);
    }

    /** Calls the setter named key on the current activity's view with this id, with value converted to its parameter. */
    static void applyUpdate(int id, String key, String value) throws Exception {
        View view = ActivityStateManager.getInstance().getCurrentActivity().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("No view with id " + id);
        }
        // getMethods lists public methods, inherited ones included. Their order is not specified,
        // so when several one-argument overloads accept the value, which one runs is not fixed.
        for (Method method : view.getClass().getMethods()) {
            if (method.getName().equals(key) && method.getParameterTypes().length == 1) {
                // For example, "12" fits a CharSequence or an int parameter, and "0.5" fits a
                // float parameter.
                Object argument = convert(value, method.getParameterTypes()[0]);
                if (argument != null) {
                    method.invoke(view, argument);
                    return;
                }
            }
        }
        // Reached when no one-argument method has that name, or none of them accepted the value.
        throw new NoSuchMethodException(view.getClass().getName() + "." + key);
    }

    /** The value as the parameter type, or null when it is not one (so another overload is tried). */
    private static Object convert(String value, Class<?> type) {
        try {
            if (type == String.class || type == CharSequence.class) {
                return value;
            } else if (type == int.class) {
                // "12" gives 12, while "1.5" throws, so the result is null.
                return Integer.valueOf(value);
            } else if (type == float.class) {
                return Float.valueOf(value);
            } else if (type == boolean.class) {
                // Any text other than "true" (case ignored) gives false, so a boolean parameter
                // never rejects a value.
                return Boolean.valueOf(value);
            }
        } catch (NumberFormatException notThisType) {
            // falls through to null
        }
        return null;
    }
}
