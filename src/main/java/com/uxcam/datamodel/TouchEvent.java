package com.uxcam.datamodel;

/** One gesture: its type (see TouchGestureListener), place, rotation and time. */
public class TouchEvent {
    public int type;
    public int timestamp;
    public float x;
    public float y;
    public float viewX;
    public float viewY;
    public int rotation;
    public int orientation;
    public boolean isAbsolute;

    /**
     * Leaves every field at zero or false.
     */
    public TouchEvent() {
    }

    public TouchEvent(int type, int timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
