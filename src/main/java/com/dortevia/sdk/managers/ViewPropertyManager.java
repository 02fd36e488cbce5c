package com.dortevia.sdk.managers;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The registry of editable view classes, by simple class name: the setter names and the getter
 * ("variable") names that may be described. The caller fills it.
 */
public class ViewPropertyManager {
    private static final ViewPropertyManager INSTANCE = new ViewPropertyManager();

    /**
     * Both maps are keyed by simple class name, and each value is a set of method names. The maps
     * themselves are returned, so callers fill them in place.
     */
    private final HashMap<String, HashSet<String>> setters = new HashMap<>();
    private final HashMap<String, HashSet<String>> variables = new HashMap<>();

    public static ViewPropertyManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, HashSet<String>> getSetters() {
        return setters;
    }

    public HashMap<String, HashSet<String>> getVariables() {
        return variables;
    }
}
