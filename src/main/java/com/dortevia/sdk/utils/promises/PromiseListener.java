package com.dortevia.sdk.utils.promises;

/**
 * Listener for the Promise.
 * <p></p>
 * This listener will be called when the promise is completed for some reason.
 */
@SuppressWarnings("unused")
public abstract class PromiseListener<T> {
    /**
     * Every callback is a no-op by default, so subclasses override only the ones they need.
     * Success calls onSuccess, onFinished, onComplete and onAlways.
     */
    public void onSuccess(T value) {
    }

    public void onAlways() {
    }

    public void onComplete(Exception e) {
    }

    public void onCancelled() {
    }

    public void onError(Exception e) {
    }

    public void onFailed() {
    }

    public void onFinished() {
    }
}
