package com.uxcam.util;

import java.util.ArrayList;
import java.util.List;

/** The flags of the running session. */
public final class SessionState {
    public static boolean isStarted;
    public static boolean active;
    public static boolean recordingPaused;
    /** Errors of this session. */
    public static List<String> errors = new ArrayList<>();

    private SessionState() {
    }
}
