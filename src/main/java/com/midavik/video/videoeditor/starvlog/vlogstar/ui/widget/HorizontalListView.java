/*
 * Keeps on screen only the adapter views that cover the list's width, those between the indexes
 * leftViewIndex and rightViewIndex. A scroll, whether from a fling through the Scroller or from
 * scrollTo, sets a target offset and asks for layout. onLayout then turns the gap between the
 * current and target offsets into dx, drops views that would leave the screen into a reuse queue,
 * fills both ends from the adapter, and places the row starting at displayOffset. maxX, the
 * furthest offset, is known only once the last item has been added.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out side by side and scrolls sideways, by dragging or
 * flinging. Only the views on screen are kept; views scrolled off are reused for the ones that
 * come in. Taps on a view are reported to the item click and item selected listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Index of the adapter item just left of the first view on screen. */
    int leftViewIndex = -1;
    /** Index of the adapter item just right of the last view on screen. */
    private int rightViewIndex = 0;
    /** The scroll offset in pixels now, and the one the next layout moves to. */
    int currentX;
    int nextX;
    /**
     * Largest scroll offset, unbounded until the last adapter item has been added; never below 0
     * once set.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first view on screen, relative to the list's left edge. */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Views scrolled off screen, handed back to the adapter as the view to reuse.
     */
    private final Queue<View> removedViews = new LinkedList<>();
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    /**
     * When set, the next layout rebuilds all views from the adapter but keeps the scroll offset.
     */
    boolean dataChanged = false;

    private final DataSetObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new ListGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    /**
     * Back to the start: no views and no scroll.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Drops the views on screen, so the next layout takes them from the adapter again.
     */
    void clearViews() {
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * viewPos -1 appends the child and 0 puts it first; a child is never measured wider or taller
     * than the list.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // initView zeroes currentX, so dx becomes minus the old offset. With an old offset of 250,
        // views are added from item 0 until they reach 250 px past the right edge, and they are
        // laid out starting at -250.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also ends a fling that reaches either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // A positive dx moves the views right, towards the list's start. Going from offset 100 to
        // 130 gives dx -30, which shifts every view 30 px left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new ListLayoutRunnable(this));
        }
    }

    /**
     * The edges are those of the current children before this pass's shift, so each fill adds dx
     * to test where they will end up.
     */
    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // The content ends at currentX + rightEdge. With currentX 0, 900 px of items and a 600
            // px list, maxX becomes 300; content narrower than the list gives 0.
            if (rightViewIndex == adapter.getCount() - 1) {
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Each view put in front moves the row's start left by that view's width.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A view whose right edge would be at or left of 0 is gone, and the row then starts at the
        // next view.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * The shift is kept in displayOffset, so each layout places children from there, left to
     * right, each right after the one before.
     */
    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * Scrolls so that x pixels of the list are left of its left edge.
     */
    public synchronized void scrollTo(int x) {
        // The scroll starts from the target offset, so a scroll already under way is taken over
        // rather than restarted.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The gesture detector sees every event, even one a child has handled.
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a swipe to the left, which has a negative velocityX,
            // must raise the offset; the fling stays within 0 and maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // A touch stops a running fling where it is.
        scroller.forceFinished(true);
        return true;
    }
}
