/*
 * Seek bar that snaps its thumb to multiples of a configured interval, draws a tick drawable for
 * each step, and reports values offset by a minimum. The attribute-set constructors read minValue,
 * steps and interval from a custom XML namespace and register the bar as its own change listener.
 * A listener set from outside is only stored, and receives snapped, offset values plus the touch
 * start and stop events.
 */
package nl.veldevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import nl.veldevel.R;

/**
 * Seekbar for FONK
 */
public class FonkSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int DEFAULT_INTERVAL_VALUE = 5;
    private static final int DEFAULT_STEPS_VALUE = 5;
    private static final int DEFAULT_MIN_VALUE = 0;
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/nl.veldevel.view";
    private static final String ATTR_INTERVAL_VALUE = "interval";
    private static final String ATTR_MIN_VALUE = "minValue";
    private static final String ATTR_STEPS_VALUE = "steps";
    /**
     * The framework-level listener is this bar itself, set in init; this field holds the caller's
     * listener and may be null.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private Drawable mStepDrawable;
    private int mStepOffset;
    private int mSteps;
    private int mInterval;
    private int mMinValue;

    public FonkSeekBar(Context context) {
        super(context);
    }

    public FonkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FonkSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setStepDrawable(getResources().getDrawable(R.drawable.seekbar_step));
        mMinValue = attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_MIN_VALUE, DEFAULT_MIN_VALUE);
        mSteps = attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_STEPS_VALUE, DEFAULT_STEPS_VALUE);
        mInterval = attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_INTERVAL_VALUE, DEFAULT_INTERVAL_VALUE);
        // The raw range is interval times steps, e.g. interval 5 and steps 5 give 0..25; the
        // minimum is added only on output.
        super.setMax(mInterval * mSteps);
        // Calls super because the override below only stores the caller's listener.
        super.setOnSeekBarChangeListener(this);
    }

    // Main
    private void setStepDrawable(Drawable drawable) {
        if (drawable != null) {
            mStepDrawable = drawable;
            mStepOffset = drawable.getIntrinsicWidth() / 2;
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mStepDrawable != null) {
            canvas.save();
            // Spacing between ticks, e.g. a 500 px canvas with 5 steps puts ticks at offset + 0,
            // 100, 200, 300 and 400.
            int distInterval = canvas.getWidth() / mSteps;
            for (int i = 0; i < mSteps; i++) {
                canvas.save();
                canvas.translate(mStepOffset + distInterval * i, 0);
                mStepDrawable.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        // Drawn after the ticks so the track and thumb paint over them.
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        // Set our own OnSeekBarChangeListener
        mOnSeekBarChangeListener = l;
    }

    // Override methods
    @Override
    public synchronized int getProgress() {
        // Adds the minimum so callers see the offset value, while setProgress takes a raw value
        // without it.
        return super.getProgress() + mMinValue;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snapping is relative to raw progress 0, so reported values land on minValue + k *
        // interval.
        int mod = progress % mInterval;

        // Rounds to the nearest multiple: with interval 5, progress 7 (mod 2) goes to 5 and 8 (mod
        // 3) goes to 10, and an exact tie rounds up. The setProgress call re-enters this method
        // with mod 0, so the listener is notified once, with the snapped value.
        if (mod == 0) {
            // No change needed. Update listener, if one is set.
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(seekBar, mMinValue + progress, fromUser);
            }

        } else if (mod < mInterval - mod) {
            // Set to previous interval
            this.setProgress(progress - mod);

        } else {
            // Set to next interval
            this.setProgress(progress - mod + mInterval);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Get notified
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Get notified
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }
}
