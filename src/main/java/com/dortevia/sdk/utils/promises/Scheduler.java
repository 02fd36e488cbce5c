/*
 * Holds one process-wide single-thread scheduled executor, so scheduled tasks such as promise
 * timeouts run one at a time on one thread.
 */
package com.dortevia.sdk.utils.promises;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Simple singleton scheduler class.
 */
public class Scheduler {
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static ScheduledExecutorService getExecutor() {
        return executor;
    }
}
