package com.dortevia.sdk.utils.promises;

/**
 * The state of a Promise: not done yet, or how it ended.
 */
public enum PromiseState {
    /**
     * The state before any ending. Finished, cancelled and failed are the three ways a promise
     * ends.
     */
    notDone,
    finished,
    cancelled,
    failed
}
