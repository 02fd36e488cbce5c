/*
 * Draws one outlined circle for each page of a ViewFlow, plus a filled circle whose position
 * follows the flow's horizontal scroll. The flow pushes updates in through setViewFlow, onScrolled
 * and onSwitched. Each of these stores the scroll offset and the flow's width and then
 * invalidates, and onDraw turns scroll divided by width into a fractional page index. Until
 * setViewFlow is called, only the filled circle is drawn and measurement assumes three pages.
 */
package nl.veldevel.view.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewFlow; the filled circle follows the scroll and marks
 * the current page.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewFlow mViewFlow;
    private int mCurrentScroll;
    private int mFlowWidth;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp in pixels. At density 2 it is 8px, so each circle is 16px across and
        // the circles sit 32px apart.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mInactivePaint.setStyle(Paint.Style.STROKE);
        mInactivePaint.setColor(Color.GRAY);
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(Color.DKGRAY);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        mCurrentScroll = h;
        // The width is read again on every scroll because onDraw divides by it and the flow may
        // have been resized.
        mFlowWidth = mViewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        mFlowWidth = mViewFlow.getWidth();
        // A switch moves the scroll to the page's left edge. For example, page 2 of a 300px flow
        // gives 600.
        mCurrentScroll = position * mFlowWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewFlow == null ? 3 : mViewFlow.getViewsCount();
        // Each circle gets a slot of 4 radii: its own diameter plus one diameter of gap. The
        // height adds 2px to one diameter.
        int width = (int) (count * 4 * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        float step = 4 * mRadius;
        // Centres the row of slots. Here left is the first circle's centre, half a slot in. With
        // width 100, three pages and radius 4, the step is 16 and left = (100 - 48) / 2 + 8 = 34,
        // so the centres are at 34, 50 and 66.
        float left = (getWidth() - count * step) / 2 + 2 * mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mInactivePaint);
        }
        // Gives a fractional page index. A width of 0, before any scroll or switch, puts the
        // filled circle on the first slot rather than dividing by zero. A scroll of 450 in a 300px
        // flow gives 1.5, halfway between the second and third circles.
        float position = mFlowWidth == 0 ? 0 : (float) mCurrentScroll / mFlowWidth;
        canvas.drawCircle(left + position * step, cy, mRadius, mActivePaint);
    }
}
