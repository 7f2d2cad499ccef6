package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.VideoTimelineAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureGate;
import unnamed.TimelineItem;

/**
 * The editor's timeline: a horizontal strip of frame cells, one cell per timeline frame, with the
 * playhead fixed at the horizontal centre. The strip starts and ends with a margin of half the
 * view's width, so content x 0 (the project's start) sits under the playhead at scroll offset 0.
 *
 * Positions are timeline frames (fractional cell indexes) unless a member says pixels; content
 * pixels run from 0 at the first cell's left edge to getMaxX at the last cell's right edge.
 * Subtitle and sound items are drawn as bars over the bottom of the strip; one of them can be
 * selected, dragged and released.
 */
public class VideoTimelineView extends RecyclerView {

    /**
     * Hears every scroll with the new content x under the playhead, in pixels.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(float currentX);
    }

    /**
     * Hears the user scrolling the strip; item is the selected item or null, offset the frame
     * position under the playhead.
     */
    public interface TimelineListener {
        void onScrollStarted(TimelineItem item);

        void onTimelineScrolled(TimelineItem item, float offset);

        void onScrollEnded(TimelineItem item);
    }

    /**
     * Hears the user pick, drag and let go of a subtitle or sound item; position is the frame
     * position the item's start was dragged to.
     */
    public interface OnClipActionListener {
        void onClipSelected(TimelineItem selected);

        void onClipReleased(TimelineItem selected);

        void onClipDragged(TimelineItem selected, float position);
    }

    /**
     * Hears the user move the strip, with the playhead's place as a percentage of the strip.
     */
    public interface TimelinePositionChangedListener {
        void onTimelinePositionChanged(float percentage);
    }

    /**
     * The outline drawn around the selected item: from its start, length frames long.
     */
    public class SelectionFrame {
        private float start;
        private float length;

        public void setStart(float start) {
            this.start = start;
        }

        public void setLength(float length) {
            this.length = length;
        }

        public float getStart() {
            return start;
        }

        public float getLength() {
            return length;
        }
    }

    /** How long a released item keeps the strip highlighted, in milliseconds. */
    private static final int HIGHLIGHT_MILLIS = 300;

    /** Pixels scrolled per animation frame while auto-scrolling. */
    private static final int AUTO_SCROLL_STEP_DP = 6;

    /** Content x under the playhead, in pixels; kept as the sum of the scroll deltas. */
    float currentX;

    /** Where scrollToTarget moves the strip, in content pixels. */
    float targetX;

    /** Set while an item is held, and for a moment after it is let go. */
    boolean highlighted;

    OnScrollChangedListener scrollChangedListener;

    public final SelectionFrame selectionFrame = new SelectionFrame();

    private final List<TimelineListener> timelineListeners = new ArrayList<>();
    private OnClipActionListener clipActionListener;
    private TimelinePositionChangedListener positionChangedListener;

    private List<TimelineItem> items = new ArrayList<>();
    private TimelineItem selectedItem;
    private TimelineItem draggedItem;
    private float dragStartX;
    private float dragItemStart;

    private float[] markerPositions = new float[0];
    private boolean drawMarkers = true;
    private boolean trimMode;
    private boolean playMode;
    private boolean touchScrolling;
    private float lastNotifiedPercentage = -1;

    private int firstCellMarginLeft;
    private int lastCellMarginRight;
    private int cellWidth;

    /** -1 scrolls left, 1 right, 0 when stopped. */
    private int autoScrollDirection;
    private final int autoScrollStep;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (autoScrollDirection == 0) {
                return;
            }
            scrollBy(autoScrollDirection * autoScrollStep, 0);
            postOnAnimation(this);
        }
    };

    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint audioPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint();
    private final RectF rect = new RectF();

    public VideoTimelineView(Context context) {
        this(context, null);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
        setItemAnimator(null);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        autoScrollStep = FeatureGate.dpToPx(AUTO_SCROLL_STEP_DP);

        playheadPaint.setColor(Color.WHITE);
        playheadPaint.setStrokeWidth(FeatureGate.dpToPx(2f));
        markerPaint.setColor(Color.YELLOW);
        markerPaint.setStrokeWidth(FeatureGate.dpToPx(1f));
        subtitlePaint.setColor(0xCC2196F3);
        audioPaint.setColor(0xCC4CAF50);
        selectionPaint.setColor(Color.WHITE);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(FeatureGate.dpToPx(2f));
        highlightPaint.setColor(0x33FFFFFF);

        addOnScrollListener(new TimelineScrollListener(this));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    touchScrolling = true;
                    for (TimelineListener listener : new ArrayList<>(timelineListeners)) {
                        listener.onScrollStarted(selectedItem);
                    }
                } else if (newState == SCROLL_STATE_IDLE && touchScrolling) {
                    touchScrolling = false;
                    for (TimelineListener listener : new ArrayList<>(timelineListeners)) {
                        listener.onScrollEnded(selectedItem);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!touchScrolling) {
                    return;
                }
                float offset = toFramePosition(currentX);
                for (TimelineListener listener : new ArrayList<>(timelineListeners)) {
                    listener.onTimelineScrolled(selectedItem, offset);
                }
                notifyPositionChanged();
            }
        });
    }

    // region data

    /**
     * Shows frames as cells, with items drawn over them and markers at the given frame
     * positions (a position below 0 draws no marker).
     */
    public void setTimelineData(List<VideoFrame> frames, List<TimelineItem> items, float[] markerPositions) {
        VideoTimelineAdapter adapter;
        if (getAdapter() instanceof VideoTimelineAdapter) {
            adapter = (VideoTimelineAdapter) getAdapter();
        } else {
            adapter = new VideoTimelineAdapter();
            int margin = getResources().getDisplayMetrics().widthPixels / 2;
            adapter.setLeftPadding(margin);
            adapter.setRightPadding(margin);
            setFirstCellMarginLeft(margin);
            setLastCellMarginRight(margin);
        }
        adapter.setFrames(frames);
        if (getAdapter() != adapter) {
            setAdapter(adapter);
        }
        this.items = items != null ? items : new ArrayList<>();
        if (selectedItem != null && !this.items.contains(selectedItem)) {
            selectedItem = null;
        }
        this.markerPositions = markerPositions != null ? markerPositions : new float[0];
    }

    /**
     * Rebinds every cell, then runs callback once the strip has been redrawn.
     */
    public void update(Runnable callback) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        invalidate();
        if (callback != null) {
            post(callback);
        }
    }

    /**
     * Marks item as the selected one (null for none); its outline covers its own length.
     */
    public void setSelectedItem(TimelineItem item) {
        selectedItem = item;
        if (item != null) {
            selectionFrame.setStart(item.getLeft());
            selectionFrame.setLength(item.getWidth());
        }
        invalidate();
    }

    public TimelineItem getSelectedItem() {
        return selectedItem;
    }

    // endregion

    // region listeners

    public void setOnClipActionListener(OnClipActionListener listener) {
        clipActionListener = listener;
    }

    public void addTimelineListener(TimelineListener listener) {
        if (listener != null && !timelineListeners.contains(listener)) {
            timelineListeners.add(listener);
        }
    }

    public void removeTimelineListener(TimelineListener listener) {
        timelineListeners.remove(listener);
    }

    public void setTimelinePositionChangedListener(TimelinePositionChangedListener listener) {
        positionChangedListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * The percentage last reported to, or set by, the editor; a scroll that ends at the same
     * place is not reported again.
     */
    public void setLastNotifiedPercentage(float percentage) {
        lastNotifiedPercentage = percentage;
    }

    private void notifyPositionChanged() {
        float percentage = getPositionInPercentage();
        if (positionChangedListener != null && percentage != lastNotifiedPercentage) {
            lastNotifiedPercentage = percentage;
            positionChangedListener.onTimelinePositionChanged(percentage);
        }
    }

    // endregion

    // region geometry

    public void setFirstCellMarginLeft(int margin) {
        firstCellMarginLeft = margin;
    }

    public void setLastCellMarginRight(int margin) {
        lastCellMarginRight = margin;
    }

    /**
     * The width of one frame cell in pixels, read from a laid-out cell without the strip's outer
     * margins; 0 until a cell has been laid out.
     */
    public int getCellWidth() {
        if (cellWidth == 0 && getChildCount() > 0 && getAdapter() != null) {
            View child = getChildAt(0);
            int position = getChildAdapterPosition(child);
            int width = child.getWidth();
            if (position == 0) {
                width -= firstCellMarginLeft;
            }
            if (position == getAdapter().getItemCount() - 1) {
                width -= lastCellMarginRight;
            }
            if (width > 0) {
                cellWidth = width;
            }
        }
        return cellWidth;
    }

    public float getCurrentX() {
        return currentX;
    }

    /**
     * The strip's content width in pixels: every cell, without the outer margins.
     */
    public float getMaxX() {
        return getAdapter() != null ? (float) getCellWidth() * getAdapter().getItemCount() : 0;
    }

    /**
     * Content pixels as a frame position, e.g. 250 px with 100 px cells gives 2.5.
     */
    public float toFramePosition(float x) {
        int width = getCellWidth();
        return width > 0 ? x / width : 0;
    }

    /**
     * A frame position as content pixels.
     */
    public float toPixelPosition(float framePosition) {
        return framePosition * getCellWidth();
    }

    /**
     * The playhead's place as a percentage of the strip: 0 at the start, 100 at the end.
     */
    public float getPositionInPercentage() {
        float maxX = getMaxX();
        return maxX > 0 ? currentX * 100 / maxX : 0;
    }

    // endregion

    // region scrolling

    /**
     * Moves the strip so content pixel x is under the playhead. Positions on this strip are
     * content pixels, not adapter items, so currentX stays in step with the scroll.
     */
    @Override
    public void scrollToPosition(int x) {
        targetX = x;
        post(new ScrollSyncRunnable(this));
    }

    /**
     * Moves the strip at once so the frame position is under the playhead.
     */
    public void scrollToPosition(float position) {
        targetX = toPixelPosition(position);
        post(new ScrollSyncRunnable(this));
    }

    /**
     * Scrolls smoothly so the frame position comes under the playhead, over duration
     * milliseconds; 0 leaves the pace to the strip.
     */
    public void animateToPosition(float position, int duration) {
        float target = toPixelPosition(position);
        if (duration <= 0) {
            smoothScrollBy(Math.round(target - currentX), 0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentX, target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation ->
                scrollBy(Math.round((float) animation.getAnimatedValue() - currentX), 0));
        animator.start();
    }

    /**
     * Scrolls by what separates currentX from targetX.
     */
    void scrollToTarget() {
        scrollBy(Math.round(targetX - currentX), 0);
    }

    /**
     * Redraws the playhead and tells the scroll listener where it is, after the editor moved
     * the player.
     */
    public void refreshPlayhead() {
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(currentX);
        }
        invalidate();
    }

    public void startAutoScrollLeft() {
        startAutoScroll(-1);
    }

    public void startAutoScrollRight() {
        startAutoScroll(1);
    }

    private void startAutoScroll(int direction) {
        removeCallbacks(autoScroll);
        autoScrollDirection = direction;
        postOnAnimation(autoScroll);
    }

    public void stopAutoScroll() {
        autoScrollDirection = 0;
        removeCallbacks(autoScroll);
    }

    public boolean isAutoScrollStopped() {
        return autoScrollDirection == 0;
    }

    // endregion

    // region modes

    /**
     * In trim mode the strip is part of a trim view, which draws its own playhead and handles;
     * items and markers are not drawn.
     */
    public void setTrimMode(boolean trimMode) {
        this.trimMode = trimMode;
        invalidate();
    }

    public void setDrawMarkers(boolean drawMarkers) {
        this.drawMarkers = drawMarkers;
        invalidate();
    }

    /**
     * While the editor plays, the strip follows the player and scrolls it makes are not
     * reported back.
     */
    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
        if (playMode) {
            touchScrolling = false;
        }
    }

    public boolean isPlayMode() {
        return playMode;
    }

    // endregion

    // region touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (!trimMode && event.getActionMasked() == MotionEvent.ACTION_DOWN && findItemAt(event) != null) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A touch that lands on an item selects it and drags it with the finger; any other touch
     * scrolls the strip. A disabled strip takes no touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (!trimMode) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    TimelineItem item = findItemAt(event);
                    if (item != null) {
                        draggedItem = item;
                        dragStartX = event.getX();
                        dragItemStart = item.getLeft();
                        highlighted = true;
                        setSelectedItem(item);
                        if (clipActionListener != null) {
                            clipActionListener.onClipSelected(item);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (draggedItem != null) {
                        float position = Math.max(0, dragItemStart + toFramePosition(event.getX() - dragStartX));
                        selectionFrame.setStart(position);
                        if (clipActionListener != null) {
                            clipActionListener.onClipDragged(draggedItem, position);
                        }
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (draggedItem != null) {
                        TimelineItem released = draggedItem;
                        draggedItem = null;
                        if (clipActionListener != null) {
                            clipActionListener.onClipReleased(released);
                        }
                        postDelayed(new ClearFlagRunnable(this), HIGHLIGHT_MILLIS);
                        invalidate();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The unlocked item whose bar is under the touch, or null.
     */
    private TimelineItem findItemAt(MotionEvent event) {
        int cell = getCellWidth();
        if (cell == 0) {
            return null;
        }
        float framePosition = toFramePosition(currentX + event.getX() - getWidth() / 2f);
        for (TimelineItem item : items) {
            if (item.isLocked()) {
                continue;
            }
            itemBar(item);
            if (event.getY() >= rect.top && event.getY() <= rect.bottom
                    && framePosition >= item.getLeft() && framePosition <= item.getLeft() + item.getWidth()) {
                return item;
            }
        }
        return null;
    }

    // endregion

    // region drawing

    /**
     * Puts the screen bounds of item's bar in rect: sounds along the bottom quarter of the strip,
     * subtitles just above them.
     */
    private void itemBar(TimelineItem item) {
        float laneHeight = getHeight() / 4f;
        float bottom = item.isAudio() ? getHeight() : getHeight() - laneHeight;
        float screenStart = toPixelPosition(item.getLeft()) - currentX + getWidth() / 2f;
        rect.set(screenStart, bottom - laneHeight, screenStart + toPixelPosition(item.getWidth()), bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (highlighted) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }
        if (trimMode) {
            return;
        }
        float half = getWidth() / 2f;
        if (drawMarkers) {
            for (float marker : markerPositions) {
                if (marker >= 0) {
                    float x = toPixelPosition(marker) - currentX + half;
                    canvas.drawLine(x, 0, x, getHeight(), markerPaint);
                }
            }
        }
        for (TimelineItem item : items) {
            itemBar(item);
            canvas.drawRect(rect, item.isAudio() ? audioPaint : subtitlePaint);
        }
        if (selectedItem != null) {
            itemBar(selectedItem);
            float start = toPixelPosition(selectionFrame.getStart()) - currentX + half;
            rect.left = start;
            rect.right = start + toPixelPosition(selectionFrame.getLength());
            canvas.drawRect(rect, selectionPaint);
        }
        canvas.drawLine(half, 0, half, getHeight(), playheadPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    // endregion
}
