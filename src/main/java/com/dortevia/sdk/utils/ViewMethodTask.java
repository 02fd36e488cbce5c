package com.dortevia.sdk.utils;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Calls a named public method of a view with the given params (an Object[] for several, or one
 * object); a failure is logged with the update key.
 */
final class ViewMethodTask implements Runnable {
    final Object params;
    final String method;
    final View view;
    final String key;

    ViewMethodTask(Object params, String method, View view, String key) {
        this.params = params;
        this.method = method;
        this.view = view;
        this.key = key;
    }

    @Override
    public void run() {
        // A single non-array param is wrapped. Null means no arguments, so a lone null argument
        // cannot be passed this way.
        Object[] args = params instanceof Object[] ? (Object[]) params : params == null ? new Object[0] : new Object[] {params};
        try {
            for (Method candidate : view.getClass().getMethods()) {
                // Matched only by name and argument count; invoke decides whether the types fit.
                if (candidate.getName().equals(method) && candidate.getParameterTypes().length == args.length) {
                    try {
                        // invoke unboxes arguments, so an Integer fits an int parameter.
                        candidate.invoke(view, args);
                        return;
                    } catch (IllegalArgumentException wrongTypes) {
                        // An overload with other parameter types; the next one is tried.
                    }
                }
            }
            throw new NoSuchMethodException(view.getClass().getName() + "." + method);
        } catch (Exception e) {
            // Every failure ends here, including an exception from the called method itself, and
            // nothing is rethrown.
            Logger.error("Updating view for " + key + ": ", e);
        }
    }
}
