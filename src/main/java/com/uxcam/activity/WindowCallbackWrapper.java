/*
 * Window.Callback that forwards every call unchanged to a wrapped delegate and returns the
 * delegate's result. Only dispatchTouchEvent adds work. When the SDK has an activity tracker, the
 * touch goes to ActivityTracker.onTouch before the delegate sees it, so touches are recorded
 * whether or not the app consumes them. The delegate is never null-checked, so it must be set for
 * any callback to work.
 */
package com.uxcam.activity;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.uxcam.SdkState;

public final class WindowCallbackWrapper implements Window.Callback {
    /**
     * The window's previous callback. Every method hands its arguments straight through and
     * returns the delegate's answer, so the app's handling is unchanged.
     */
    Window.Callback delegate;

    public WindowCallbackWrapper(Window.Callback delegate) {

        this.delegate = delegate;
    }

    /**
     * The lint suppression covers callbacks from later API levels; the wrapper itself performs no
     * version check before forwarding.
     */
    @SuppressLint("NewApi")
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion, key and trackball events pass straight through and are not recorded.
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return delegate.dispatchKeyEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The tracker is looked up twice, once for the null check and once for the call. Recording
        // happens before delegation, so it sees the event even if the app later consumes it.
        if (SdkState.getActivityTracker() != null) {
            SdkState.getActivityTracker().onTouch(event);
        }

        // The result comes from the delegate alone, so recording can neither consume nor block a
        // touch.
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public final boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public final void onActionModeFinished(ActionMode mode) {
        // Action mode start and finish pass through untouched, in the order the window reports
        // them.
        delegate.onActionModeFinished(mode);
    }

    @SuppressLint("NewApi")
    @Override
    public final void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public final void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public final void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    /**
     * This overload takes a SearchEvent and forwards it as given, next to the no-argument form
     * above.
     */
    @Override
    public final boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public final void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    @SuppressLint("NewApi")
    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The type argument is passed on unchanged, so floating and primary action modes reach the
        // delegate as requested.
        return delegate.onWindowStartingActionMode(callback, type);
    }
}
