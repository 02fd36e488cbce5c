/*
 * Runnable that Promise.setTimeout schedules to fail its promise with a TimeoutException; fail has
 * no effect once the promise has completed.
 */
package com.dortevia.sdk.utils.promises;

import java.util.concurrent.TimeoutException;

class TimeoutTask implements Runnable {
    final Promise promise;

    TimeoutTask(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void run() {
        promise.fail(new TimeoutException());
    }
}
