package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.FrameAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoFrameLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeatureGate;
import unnamed.ThumbnailCache;

/**
 * Trim view of one clip: the clip's frames fitted across the width, a start and an end handle
 * bounding the chosen range, and a pointer showing the playing position. Times are milliseconds
 * of the clip.
 *
 * The trim type decides what the range means: 0 keeps it (the rest is dimmed), 1 cuts it out
 * (the range is dimmed), 2 splits the clip at the start handle (only that handle shows).
 * With long touches enabled, holding a handle zooms it: the strip shows the clip's own, denser
 * frames and the handle moves at a quarter of the finger's pace, until the finger lifts.
 */
public class TrimVideoTimelineView extends FrameLayout {

    /**
     * Hears the user work the view. A handle drag reports the handle's new time, through
     * onTrimDragged unless the listener tells start and end apart; a pointer drag reports the
     * pointer's time. When the finger lifts after moving a handle, the range goes to
     * onTrimRangeChanged, then onTrimTouchEnded says which handle it was.
     */
    public interface TrimViewListener {

        default void onStartTrimDragged(int position) {
            onTrimDragged(position);
        }

        default void onEndTrimDragged(int position) {
            onTrimDragged(position);
        }

        default void onTrimDragged(int position) {
        }

        void onPointerDragged(int position);

        void onTrimTouchEnded(int trimType, boolean trimStart);

        void onTrimRangeChanged(int startTrim, int endTrim);
    }

    /** The shortest range the handles keep between them, in milliseconds. */
    private static final int MIN_RANGE = 100;

    /** How much slower a zoomed handle moves than the finger. */
    private static final int ZOOM_FACTOR = 4;

    RecyclerView framesRecyclerView;
    FrameCellAdapter frameAdapter;
    FrameAdapter frameStrip;
    List<VideoFrame> timelineFrames;
    List<VideoFrame> clipFrames;
    View startHandleView;
    View endHandleView;

    /** False while the view is paused: touches and long presses do nothing. */
    boolean trimEnabled = true;

    private LinearLayout zoomStripLayout;
    private VideoFrameLoader frameLoader;
    private VideoClip clip;
    private TrimViewListener listener;

    private int duration;
    private int startTrim;
    private int endTrim;
    private int pointerPosition;
    private boolean pointerVisible;
    private int trimType;
    private boolean longTouchEnabled;
    private boolean zoomed;

    private final int handleWidth;
    private final int verticalMargin;
    private final int touchSlop;

    private View touchedHandle;
    private boolean draggingHandle;
    private boolean draggingPointer;
    private float lastTouchX;
    private float downX;

    private final Paint maskPaint = new Paint();
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint();

    public TrimVideoTimelineView(Context context) {
        this(context, null);
    }

    public TrimVideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        handleWidth = getResources().getDimensionPixelSize(R.dimen._12sdp);
        verticalMargin = FeatureGate.dpToPx(4f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(150);
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(FeatureGate.dpToPx(2f));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(FeatureGate.dpToPx(2f));

        LayoutParams stripParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        stripParams.setMargins(handleWidth, verticalMargin, handleWidth, verticalMargin);

        framesRecyclerView = new RecyclerView(context);
        framesRecyclerView.setLayoutParams(stripParams);
        framesRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        framesRecyclerView.setItemAnimator(null);
        addView(framesRecyclerView);

        zoomStripLayout = new LinearLayout(context);
        zoomStripLayout.setOrientation(LinearLayout.HORIZONTAL);
        zoomStripLayout.setLayoutParams(new LayoutParams(stripParams));
        zoomStripLayout.setVisibility(View.INVISIBLE);
        addView(zoomStripLayout);

        frameAdapter = new FrameCellAdapter();
        frameStrip = new FrameAdapter(context);
        frameStrip.setClipToWidth(true);

        startHandleView = createHandleView(context);
        startHandleView.setOnLongClickListener(new StartHandleLongClickListener(this));
        addView(startHandleView);
        endHandleView = createHandleView(context);
        endHandleView.setOnLongClickListener(new EndHandleLongClickListener(this));
        addView(endHandleView);
    }

    private View createHandleView(Context context) {
        GradientDrawable grip = new GradientDrawable();
        grip.setColor(Color.WHITE);
        grip.setCornerRadius(handleWidth / 3f);
        ImageView handle = new ImageView(context);
        handle.setBackground(grip);
        handle.setLayoutParams(new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT));
        handle.setLongClickable(false);
        return handle;
    }

    // region clip and frames

    /**
     * Shows clip's frames; they are made once the view has its size.
     */
    public void loadClip(VideoClip clip) {
        this.clip = clip;
        frameStrip.setRotation(clip.getRotateAngle());
        if (isStripLaidOut()) {
            loadFrames();
        }
    }

    private boolean isStripLaidOut() {
        return framesRecyclerView.getWidth() > 0 && framesRecyclerView.getHeight() > 0;
    }

    /**
     * Lays the handles out and makes the frames if they are still missing; for a caller that
     * waits for the first layout.
     */
    public void initialize() {
        refreshHandles();
        if (clip != null && timelineFrames == null && isStripLaidOut()) {
            loadFrames();
        }
    }

    private void loadFrames() {
        FrameLoadTask task = new FrameLoadTask(this, clip);
        task.run();
        if (frameLoader != null) {
            frameLoader.release();
        }
        frameLoader = new VideoFrameLoader();
        frameLoader.setOnFrameLoadedListener(frame -> post(this::onFrameLoaded));
        List<VideoFrame> toLoad = new ArrayList<>(timelineFrames != null ? timelineFrames : new ArrayList<>());
        if (clipFrames != null && clipFrames != timelineFrames) {
            toLoad.addAll(clipFrames);
        }
        frameLoader.load(toLoad);
        if (!trimEnabled) {
            frameLoader.pause();
        }
    }

    private void onFrameLoaded() {
        frameAdapter.notifyDataSetChanged();
        if (zoomed) {
            fillZoomStrip();
        }
    }

    // endregion

    // region trims and pointer

    /**
     * The clip's length; the trims are kept within it.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartTrim() {
        return startTrim;
    }

    public int getEndTrim() {
        return endTrim;
    }

    public void setStartTrim(int startTrim) {
        this.startTrim = clamp(startTrim, 0, duration);
        refreshHandles();
    }

    public void setEndTrim(int endTrim) {
        this.endTrim = clamp(endTrim, 0, duration);
        refreshHandles();
    }

    /**
     * Puts the handles where the trims are.
     */
    public void refreshHandles() {
        startHandleView.setTranslationX(timeToX(startTrim) - handleWidth);
        endHandleView.setTranslationX(timeToX(endTrim));
        endHandleView.setVisibility(trimType == 2 ? View.INVISIBLE : View.VISIBLE);
        invalidate();
    }

    /**
     * Back to the whole clip selected, the pointer at the start and not zoomed.
     */
    public void reset() {
        startTrim = 0;
        endTrim = duration;
        pointerPosition = 0;
        pointerVisible = false;
        setZoomed(false, 0);
        refreshHandles();
    }

    /**
     * 0 trim, 1 cut, 2 split; see the class comment.
     */
    public void setTrimType(int trimType) {
        this.trimType = trimType;
        refreshHandles();
    }

    public void setPointerVisible(boolean visible) {
        pointerVisible = visible;
        invalidate();
    }

    public int getPointerPosition() {
        return pointerPosition;
    }

    public void setPointerPosition(int position) {
        pointerPosition = clamp(position, 0, duration);
        invalidate();
    }

    /**
     * Moves the pointer by delta milliseconds, within the range, and reports it as a pointer
     * drag.
     */
    public void nudge(int delta) {
        pointerPosition = clamp(pointerPosition + delta, startTrim, trimType == 2 ? duration : endTrim);
        pointerVisible = true;
        invalidate();
        if (listener != null) {
            listener.onPointerDragged(pointerPosition);
        }
    }

    public void setTrimViewListener(TrimViewListener listener) {
        this.listener = listener;
    }

    /**
     * Whether holding a handle zooms it.
     */
    public void setLongTouchEnabled(boolean enabled) {
        longTouchEnabled = enabled;
        startHandleView.setLongClickable(enabled);
        endHandleView.setLongClickable(enabled);
    }

    /**
     * Stops taking touches and loading frames.
     */
    public void pauseTimeline() {
        trimEnabled = false;
        if (frameLoader != null) {
            frameLoader.pause();
        }
    }

    public void resumeTimeline() {
        trimEnabled = true;
        if (frameLoader != null) {
            frameLoader.resume();
        }
    }

    // endregion

    // region zoom

    /**
     * The time a handle view stands for.
     */
    int getHandleTime(View handleView) {
        return handleView == startHandleView ? startTrim : endTrim;
    }

    /**
     * Zooms in at time (the held handle's) or back out.
     */
    void setZoomed(boolean zoomed, int time) {
        if (zoomed && !longTouchEnabled) {
            return;
        }
        this.zoomed = zoomed;
        if (zoomed) {
            pointerPosition = time;
            pointerVisible = true;
            fillZoomStrip();
            zoomStripLayout.setVisibility(View.VISIBLE);
            framesRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            zoomStripLayout.setVisibility(View.INVISIBLE);
            framesRecyclerView.setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    private void fillZoomStrip() {
        zoomStripLayout.removeAllViews();
        for (int i = 0; i < frameStrip.getCount(); i++) {
            zoomStripLayout.addView(frameStrip.getView(i, null, zoomStripLayout));
        }
    }

    // endregion

    // region touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!trimEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastTouchX = downX;
                touchedHandle = handleAt(event.getX());
                draggingHandle = false;
                draggingPointer = false;
                // A touch off the handles goes to onTouchEvent and drags the pointer.
                return touchedHandle == null;
            case MotionEvent.ACTION_MOVE:
                // A handle is held still for a long press; moving it makes it a drag.
                if (touchedHandle != null && (zoomed || Math.abs(event.getX() - downX) > touchSlop)) {
                    draggingHandle = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!trimEnabled) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A handle that takes no long press leaves its touch here: it is dragged at once.
                if (touchedHandle != null) {
                    draggingHandle = true;
                    return true;
                }
                draggingPointer = true;
                movePointerTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingHandle) {
                    moveHandle(event.getX() - lastTouchX);
                } else if (draggingPointer) {
                    movePointerTo(event.getX());
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishTouch();
                return true;
            default:
                return true;
        }
    }

    /**
     * A long press that never moved also ends the zoom when the finger lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (zoomed && !draggingHandle && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            setZoomed(false, 0);
        }
        return handled;
    }

    private View handleAt(float x) {
        float startX = timeToX(startTrim);
        float endX = timeToX(endTrim);
        if (x >= startX - handleWidth * 2 && x <= startX + handleWidth) {
            return startHandleView;
        }
        if (trimType != 2 && x >= endX - handleWidth && x <= endX + handleWidth * 2) {
            return endHandleView;
        }
        return null;
    }

    private void moveHandle(float dx) {
        if (zoomed) {
            dx /= ZOOM_FACTOR;
        }
        int delta = Math.round(dx * duration / stripWidth());
        if (touchedHandle == startHandleView) {
            int limit = trimType == 2 ? duration : endTrim - MIN_RANGE;
            startTrim = clamp(startTrim + delta, 0, Math.max(0, limit));
            pointerPosition = startTrim;
            refreshHandles();
            if (listener != null) {
                listener.onStartTrimDragged(startTrim);
            }
        } else {
            endTrim = clamp(endTrim + delta, Math.min(duration, startTrim + MIN_RANGE), duration);
            pointerPosition = endTrim;
            refreshHandles();
            if (listener != null) {
                listener.onEndTrimDragged(endTrim);
            }
        }
    }

    private void movePointerTo(float x) {
        pointerPosition = clamp(xToTime(x), startTrim, trimType == 2 ? duration : endTrim);
        pointerVisible = true;
        invalidate();
        if (listener != null) {
            listener.onPointerDragged(pointerPosition);
        }
    }

    private void finishTouch() {
        if (draggingHandle && listener != null) {
            listener.onTrimRangeChanged(startTrim, endTrim);
            listener.onTrimTouchEnded(trimType, touchedHandle == startHandleView);
        }
        if (zoomed) {
            setZoomed(false, 0);
        }
        draggingHandle = false;
        draggingPointer = false;
        touchedHandle = null;
    }

    // endregion

    // region geometry and drawing

    private float stripWidth() {
        return Math.max(1, getWidth() - 2 * handleWidth);
    }

    private float timeToX(int time) {
        return duration > 0 ? handleWidth + time * stripWidth() / duration : handleWidth;
    }

    private int xToTime(float x) {
        return clamp(Math.round((x - handleWidth) * duration / stripWidth()), 0, duration);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frames are fitted to the strip's size, which is known from here on.
        post(() -> {
            refreshHandles();
            if (clip != null && isStripLaidOut()) {
                loadFrames();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = verticalMargin;
        float bottom = getHeight() - verticalMargin;
        float startX = timeToX(startTrim);
        float endX = timeToX(endTrim);
        if (trimType == 0) {
            canvas.drawRect(handleWidth, top, startX, bottom, maskPaint);
            canvas.drawRect(endX, top, getWidth() - handleWidth, bottom, maskPaint);
            canvas.drawRect(startX, top, endX, bottom, framePaint);
        } else if (trimType == 1) {
            canvas.drawRect(startX, top, endX, bottom, maskPaint);
        }
        if (pointerVisible) {
            float x = timeToX(pointerPosition);
            canvas.drawLine(x, 0, x, getHeight(), pointerPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (frameLoader != null) {
            frameLoader.release();
            frameLoader = null;
        }
        super.onDetachedFromWindow();
    }

    // endregion

    /**
     * Square cells of the strip's height, one per timeline frame; a frame shows its own picture
     * or, failing that, its file's cached thumbnail.
     */
    static class FrameCellAdapter extends RecyclerView.Adapter<FrameCellAdapter.CellHolder> {

        private List<VideoFrame> frames = new ArrayList<>();

        static class CellHolder extends RecyclerView.ViewHolder {
            final ImageView image;

            CellHolder(ImageView image) {
                super(image);
                this.image = image;
            }
        }

        void setFrames(List<VideoFrame> frames) {
            this.frames = frames != null ? frames : new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = parent.getHeight();
            image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new CellHolder(image);
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            VideoFrame frame = frames.get(position);
            Bitmap picture = frame.getPicture() != null ? frame.getPicture()
                    : ThumbnailCache.getInstance().get(frame.getFile());
            holder.image.setImageBitmap(picture);
            holder.image.setRotation(frame.getVideoClip() != null ? frame.getVideoClip().getRotateAngle() : 0);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
