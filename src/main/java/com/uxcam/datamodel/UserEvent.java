package com.uxcam.datamodel;

/** An event the app tagged, with its time in the session. */
public class UserEvent {
    public String event;
    /**
     * Held as text, like PageVisit's times.
     */
    public String time;
}
