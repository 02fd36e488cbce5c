/*
 * Lays out one child per adapter item side by side, each exactly as large as the flow, and pages
 * between them by scrolling the flow itself. populate rebuilds all children from the adapter
 * whenever the adapter is set or reports a change. setSelection clamps the page and scrolls to it.
 * A drag moves the scroll with the finger and, on release, moves at most one page, depending on
 * whether the drag passed a quarter of the width. The attached FlowIndicator hears every scroll
 * change and every selection.
 */
package nl.veldevel.view.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Horizontal pager over the views of an adapter: one page fills the view, a swipe of a quarter
 * width moves to the next or previous page, and a FlowIndicator follows the scroll and the page.
 */
public class ViewFlow extends ViewGroup {

    /**
     * Told which view and position are shown after each page switch.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter mAdapter;
    private FlowIndicator mIndicator;
    private int mCurrentPosition;
    private float mDownX;
    private final int mTouchSlop;

    /**
     * Any change the adapter reports rebuilds every child.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this flow.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter always starts on its first page.
        mCurrentPosition = 0;
        populate();
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        mIndicator.setViewFlow(this);
    }

    public int getViewsCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelectedItemPosition() {
        return mCurrentPosition;
    }

    /**
     * Shows the page at position, clamped to the pages there are, and tells the indicator.
     */
    public void setSelection(int position) {
        // With no pages, nothing scrolls and the indicator is not told, so mCurrentPosition keeps
        // its old value.
        if (getViewsCount() == 0) {
            return;
        }
        mCurrentPosition = Math.max(0, Math.min(position, getViewsCount() - 1));
        // getWidth is 0 before the first layout, so onLayout applies this offset again once the
        // width is known.
        scrollTo(mCurrentPosition * getWidth(), 0);
        if (mIndicator != null) {
            mIndicator.onSwitched(getChildAt(mCurrentPosition), mCurrentPosition);
        }
    }

    private void populate() {
        removeAllViews();
        // Every child is created anew with a null convertView, and the views from the previous
        // populate have just been removed.
        for (int i = 0; i < getViewsCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
        // Keeps the current page when the data shrinks, clamped to the new last page. For example,
        // position 4 with three items becomes 2.
        setSelection(Math.min(mCurrentPosition, getViewsCount() - 1));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is forced to exactly the flow's own measured size, so one page fills the
        // flow.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed i widths to the right. With a width of 300, the third child spans
            // 600 to 900.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Applies the current page's offset again, because the width may have changed since the
        // last layout.
        scrollTo(mCurrentPosition * width, 0);
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        // Every scroll, whether it comes from a drag, setSelection or layout, is passed to the
        // indicator.
        if (mIndicator != null) {
            mIndicator.onScrolled(h, v, oldh, oldv);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is stored here as well. After an interception, onTouchEvent receives
            // only the later events and measures the drag from this value.
            mDownX = ev.getX();
        }
        // Takes the gesture away from the children only on a move that has gone further
        // horizontally than the touch slop. Taps and small moves stay with the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = getWidth();
        // A positive dx means the finger moved left, toward the next page. On ACTION_DOWN the
        // value comes from the previous mDownX and is not used.
        float dx = mDownX - ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int max = Math.max(0, (getViewsCount() - 1) * width);
                // The scroll follows the finger from the current page's offset, clamped between
                // the first and the last page. With three 300px pages, max is 600.
                scrollTo((int) Math.max(0, Math.min(max, mCurrentPosition * width + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag of more than a quarter of the width, which is 75px of 300, moves one
                // page, and setSelection clamps at either end. A shorter drag snaps back to the
                // current page.
                if (dx > width / 4f) {
                    setSelection(mCurrentPosition + 1);
                } else if (dx < -width / 4f) {
                    setSelection(mCurrentPosition - 1);
                } else {
                    setSelection(mCurrentPosition);
                }
                break;
        }
        // Every event is consumed so the rest of the gesture keeps arriving here.
        return true;
    }
}
