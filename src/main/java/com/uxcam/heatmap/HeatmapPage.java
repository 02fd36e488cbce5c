package com.uxcam.heatmap;

import com.uxcam.datamodel.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/** The touches on one screen or web page, with its screenshots per orientation. */
public class HeatmapPage {
    public String url;
    public float scale;
    public int baseWidth;
    public String portraitImage;
    public String landscapeImage;
    /**
     * The list itself is returned, so callers add touches to it in place. It is never replaced.
     */
    private final List<TouchEvent> touchEvents = new ArrayList<>();

    public List<TouchEvent> getTouchEvents() {
        return touchEvents;
    }
}
