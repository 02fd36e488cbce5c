package com.uxcam.datamodel;

import java.util.ArrayList;
import java.util.List;

/** One visit of a screen or web page, with the touches made on it. */
public class PageVisit {
    public String screenName;
    public String url;
    /** Milliseconds since the session started. */
    public String timestamp;
    /**
     * These times are held as strings.
     */
    public String startTime;
    public String duration;
    public String visitTime;
    /**
     * Starts empty and is never null.
     */
    public List<TouchEvent> touchEvents = new ArrayList<>();
}
