package com.uxcam.heatmap;

import java.util.HashMap;
import java.util.Map;

/** The heatmap pages of the session, by screen name or url. */
public final class HeatmapManager {
    private static final HeatmapManager INSTANCE = new HeatmapManager();

    private final Map<String, HeatmapPage> pages = new HashMap<>();

    public static HeatmapManager getInstance() {
        return INSTANCE;
    }

    /** The page of that name, made on first use. */
    public synchronized HeatmapPage getPage(String name) {
        HeatmapPage page = pages.get(name);
        if (page == null) {
            page = new HeatmapPage();
            pages.put(name, page);
        }
        return page;
    }
}
