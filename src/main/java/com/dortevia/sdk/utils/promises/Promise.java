package com.dortevia.sdk.utils.promises;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Action that contains a value, state and an optional failure message.
 * <p></p>
 * This is typically used when performing an asynchronous task on a Worker
 * thread, and when that action in the future will be known. Throughout the
 * lifetime of this action it can be in one of 4 states:
 * <list>
 * <li>notDone</li>
 * <li>finished</li>
 * <li>cancelled</li>
 * <li>failed</li>
 * </list>
 *
 * <p></p>
 * Once the promise has resolved into one of these states it cannot ever transition
 * back into any other.
 */
@SuppressWarnings("unused")
public class Promise<T> {
    /**
     * Listeners are added and taken under the lock, so each is called once, however the promise
     * completes.
     */
    private final List<PromiseListener<T>> listeners = new ArrayList<PromiseListener<T>>();
    private final Object lock = new Object();
    private PromiseState state = PromiseState.notDone;
    private T result;
    private Exception error;
    private boolean done = false;

    /**
     * Resolve this promise with the completed state and how it ended.
     *
     * @param ending The ending state of the promise
     * @param result The result for a successfully completed action, if required
     * @param error  The error induced Exception that caused the Promise state transition
     */
    private void complete(PromiseState ending, T result, Exception error) {
        // The snapshot is taken under the lock; dispatch runs outside it so listeners can call
        // back in.
        List<PromiseListener<T>> waiting;
        synchronized (lock) {
            if (!done) {
                waiting = new ArrayList<PromiseListener<T>>(listeners);
                listeners.clear();
                state = ending;
                this.error = error;
                this.done = true;
                this.result = result;
            } else {
                // A second completion is ignored, which keeps the first state, result and error
                // final.
                return;
            }
        }
        for (PromiseListener<T> completer : waiting) {
            dispatch(completer, ending);
        }
    }

    /**
     * Dispatch all of the callbacks for the provided state to the provided listener.
     *
     * @param listener The listener to call the methods on
     * @param ending   The way the promise was completed
     */
    private void dispatch(PromiseListener<T> listener, PromiseState ending) {
        switch (ending) {
            case finished:
                listener.onSuccess(result);
                listener.onFinished();
                listener.onComplete(error);
                listener.onAlways();
                break;
            case failed:
                listener.onError(error);
                listener.onFailed();
                listener.onComplete(error);
                listener.onAlways();
                break;
            case cancelled:
                listener.onCancelled();
                listener.onComplete(error);
                listener.onAlways();
                break;
        }
    }

    /**
     * Add a {@link PromiseListener} to this promise to receive completion updates.
     * If the promise has already completed, the listener is called right away.<br/>
     *
     * @param listener The completion listener for all completions
     * @return the {@code listener} passed in so it can be modified.
     */
    public <TypedPromiseListener extends PromiseListener<T>> TypedPromiseListener addListener(TypedPromiseListener listener) {
        synchronized (lock) {
            if (!done) {
                listeners.add(listener);
                return listener;
            }
        }
        dispatch(listener, state);
        return listener;
    }

    /**
     * Indicate to this promise that the operation has successfully completed.
     * This only has an effect if the promise has not completed yet. This will
     * fire the success callbacks on all listeners registered for this action.
     * By calling this method the state will be changed to {@code finished}.
     */
    public void finish() {
        complete(PromiseState.finished, null, null);
    }

    /**
     * Indicate to this promise that the operation has failed to complete.
     * This only has an effect if the promise has not completed yet. This will
     * fire the failure callbacks on all listeners registered for this action.
     * By calling this method the state will be changed to {@code failed}.
     */
    void fail(Exception error) {
        // Package-private, so outside code can only finish or cancel; failure comes from package
        // code such as TimeoutTask.
        complete(PromiseState.failed, null, error);
    }

    /**
     * Indicate to this completer that the operation has been cancelled.
     * This only has an effect if the promise has not completed yet.
     * This will fire the cancelled callbacks on all listeners registered for
     * this action. By calling this method the state will be
     * changed to {@code cancelled}.
     */
    public void cancel() {
        complete(PromiseState.cancelled, null, null);
    }

    /**
     * Check to see if this promise has resolved in a good way.
     *
     * @return True if the current state is finished, else false
     */
    public boolean isFinished() {
        return state == PromiseState.finished;
    }

    /**
     * Time out this promise after the timeout provided.
     *
     * @param timeoutMillis The number of milliseconds before the promise fails with a TimeoutException.
     */
    public void setTimeout(int timeoutMillis) {
        // The scheduled task is cancelled in onAlways, however the promise ends.
        final ScheduledFuture<?> future = Scheduler.getExecutor().schedule(new TimeoutTask(this), timeoutMillis, TimeUnit.MILLISECONDS);
        addListener(new PromiseListener<T>() {
            @Override
            public void onAlways() {
                future.cancel(true);
            }
        });
    }

    /* Getter methods */

    public PromiseState getState() {
        return state;
    }
}
