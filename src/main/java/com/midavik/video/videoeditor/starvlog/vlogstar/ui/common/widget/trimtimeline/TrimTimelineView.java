package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.VideoTimelineAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoFrameLoader;

import java.util.List;

import unnamed.FeatureGate;
import unnamed.Logger;

/**
 * Trim Timeline View class
 *
 * This view consists of three key components (in order from back to front)
 *  1. The timeline view, which is the underlying bitmap strip
 *  2. The mask overlays
 *  3. Trim handles, for changing the enable segment
 */
public class TrimTimelineView extends FrameLayout {

	/**
	 * Progress values come from toPercent, a 0–100 percentage of timeline.getMaxX().
	 */
	public interface TrimListener {
		void onPositionChanged(float progress);
		void onTrimChanged(float startProgress, float endProgress);
		void onStartTrimMoved(float progress);
		void onEndTrimMoved(float progress);
	}

	VideoTimelineView timeline;
	private TrimHandle2 startHandle;	// left handle
	private TrimHandle2 endHandle;	// right handle
	private Paint maskPaint;
	private Paint linePaint;

	private int lastWidth;
	private int lastHeight;
	private int cellWidth;

	private int verticalMargin;
	private int topY;
	private int bottomY;
	private int startX;
	private int endX;

	boolean trimming;
	private float startTrimPosX;
	private float endTrimPosX;

	private float touchStartX;
	float lastTouchX;

	private int handleWidth;
	private int innerHeight;
	private int trackHeight;

	// enable the handles
	private boolean startEnabled = true;
	/**
	 * Only the start handle accepts drags at first; the handle hit on ACTION_DOWN becomes enabled
	 * and the other disabled.
	 */
	private boolean endEnabled = false;

	private VideoFrameLoader frameLoader;
	TrimListener trimListener;
	private List<VideoFrame> frames;
	private VideoTimelineAdapter adapter;

	public TrimTimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	@Override
	protected void onDetachedFromWindow() {

		if (startHandle != null) {
			startHandle.release();
		}
		if (endHandle != null) {
			endHandle.release();
		}
		if (frameLoader != null) {
			frameLoader.release();
			frameLoader = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The current position sits at the horizontal centre, so content x maps to screen x as x +
		// midPoint - currentX.
		float midPoint = (float) timeline.getMeasuredWidth() / 2;
		canvas.drawLine(midPoint, topY, midPoint, bottomY, linePaint);
		drawMask(canvas, (float) timeline.getMeasuredWidth());

		// A handle is drawn only while its content position is within half a width of currentX,
		// i.e. on screen.
		if ((startHandle.getPosition() >= timeline.getCurrentX() - midPoint)
				&& (startHandle.getPosition() <= timeline.getCurrentX() + midPoint)) {
			startHandle.draw(canvas,
					startHandle.getPosition() + midPoint - timeline.getCurrentX());
		}
		if ((endHandle.getPosition() >= timeline.getCurrentX() - midPoint)
				&& (endHandle.getPosition() <= timeline.getCurrentX() + midPoint)) {

			endHandle.draw(canvas,
					midPoint + endHandle.getPosition() - timeline.getCurrentX());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Maps the touch to content coordinates, e.g. currentX 500, width 400, touch at
				// 250 gives 550.
				touchStartX = timeline.getCurrentX() + event.getX() - getMeasuredWidth() / 2;
				float valueA =	startHandle.hitTest(touchStartX, event.getY());
				float valueB = endHandle.hitTest(touchStartX, event.getY());
				// When both handles are hit the smaller hit value wins and a tie goes to the start
				// handle; HANDLE_INVISIBLE means no hit.
				if (valueA != HANDLE_INVISIBLE && (valueB == HANDLE_INVISIBLE || valueA <= valueB)) {
					startHandle.setDragging(true);
					setHandleActive(startHandle, true);
					setHandleActive(endHandle, false);
					return true;
				} else if (valueB != HANDLE_INVISIBLE && (valueA == HANDLE_INVISIBLE || valueB <= valueA)) {
					endHandle.setDragging(true);
					setHandleActive(endHandle, true);
					setHandleActive(startHandle, false);
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// null means no handle moved, so the event falls through to the timeline's own
				// scrolling.
				Boolean result = handleTouchMove(event.getX());
				if (result != null) {
					return result;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// trimListener is not null-checked here or in moveHandle, so it must be set before
				// a handle can be dragged.
				if (startHandle.isDragging() || endHandle.isDragging()) {
					Logger.d("start trim " + startHandle.getPosition() + "; end trim " + endHandle.getPosition());
					if (!timeline.isAutoScrollStopped()) {
						timeline.stopAutoScroll();
					}
					if (startHandle.isDragging()) {
						trimListener.onStartTrimMoved(toPercent(startHandle));

					} else {
						trimListener.onEndTrimMoved(toPercent(endHandle));
					}
					trimListener.onTrimChanged(toPercent(startHandle), toPercent(endHandle));
					invalidate();
					// Dragging flags are cleared only after the callbacks, because isDragging
					// decides which callback fires.
					startHandle.setDragging(false);
					endHandle.setDragging(false);
					return true;
				}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns the position of the left handle as frames
	 */
	public float getLeftHandleFramePosition() {
		return timeline.toFramePosition(startHandle.getPosition());
	}

	/**
	 * Returns the position of the left handle as pixels
	 */
	public float getLeftHandlePosition() {
		return startHandle.getPosition();
	}

	/**
	 * Layout the view in response to size change
	 *
	 * @param w    New width
	 * @param h    New height
	 * @param oldw Old width
	 * @param oldh Old height
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// setupLayout recreates both handles at 0 and the width, replacing earlier trim positions
		// until setFrames reapplies them, so it runs only on a real size change.
		if (lastWidth != getWidth() || getHeight() != lastHeight) {
			setupLayout(getWidth(), getHeight());
		}
		lastWidth = getWidth();
		lastHeight = getHeight();
	}

	/**
	 * Set and initialise the begining time for the left trim handle
	 *
	 * @param x Left trim handle position in pixels
	 */
	public void setStartTrimPosX(float x) {

		// The value is kept so it can be reapplied when the handles are created later or
		// recreated.
		startTrimPosX = x;
		if (startHandle != null) {
			startHandle.setPosition(startTrimPosX);
		}
	}

	/**
	 * Set and initialise the ending time for the right trim handle
	 *
	 * @param x Right trim handle position in pixels
	 */
	public void setEndTrimPosX(float x) {

		endTrimPosX = x;
		if (endHandle != null) {
			endHandle.setPosition(endTrimPosX);
		}
	}

	/**
	 * Set the trim view listener
	 *
	 * @param trimViewListener the handler for trim events on this view
	 */
	public void setTrimViewListener(TrimListener trimViewListener) {
		trimListener = trimViewListener;
	}

	/**
	 * Set the adapter of the RecyclerView of this timeline view
	 *
	 * @param adapter Adapter to set
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		timeline.setAdapter(adapter);
	}

	public void pauseLoading() {
		if (frameLoader != null) {
			frameLoader.pause();
		}
	}

	public void resumeLoading() {
		if (frameLoader != null) {
			frameLoader.resume();
		}
	}

	/**
	 * Create and set a new adapter with the list of video frames
	 *
	 * @param frames List of frames of video
	 */
	public void setFrames(List<VideoFrame> frames, int numPadding, boolean loadImmediately) {

		adapter = new VideoTimelineAdapter();
		adapter.setLeftPadding(numPadding);
		adapter.setRightPadding(numPadding);
		timeline.setDrawMarkers(false);
		timeline.setFirstCellMarginLeft(numPadding);
		timeline.setLastCellMarginRight(numPadding);

		frameLoader = new VideoFrameLoader();
		// Posted so the adapter is notified on the UI thread.
		frameLoader.setOnFrameLoadedListener(frame -> post(() -> adapter.notifyDataSetChanged()));

		// Deferred to a later UI-thread turn, where the saved trim positions are laid over the
		// defaults from setupLayout.
		post(() -> {
			this.frames = frames;
			adapter.setFrames(this.frames);
			timeline.setAdapter(adapter);
			if (loadImmediately) {
				this.frameLoader.load(this.frames);
			}
			// Both handles are created together, so checking one covers both.
			if (startHandle != null) {
				startHandle.setPosition(startTrimPosX);
				endHandle.setPosition(endTrimPosX);
			}
		});
	}

	/**
	 * Set the position of the RecyclerView
	 * @param pos Position to scroll to
	 */
	public void scrollToPosition(int pos){
		timeline.scrollToPosition(pos);
	}

	/**
	 * Initialise the trim view components
	 *
	 * @param context Context
	 */
	private void setup(Context context) {
		handleWidth = getResources().getDimensionPixelSize(R.dimen._12sdp);
		verticalMargin = FeatureGate.dpToPx(12f);
		// setup frame
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// topY and bottomY in setupLayout use the same margin, so the mask and handles line up
		// with the strip.
		params.setMargins(0, verticalMargin, 0, verticalMargin);
		timeline = new ScrollableTimelineView(this, context);
		timeline.setLayoutParams(params);
		timeline.setTrimMode(true);
		timeline.setOnScrollChangedListener(new TimelineScrollChangeListener(this));
		addView(timeline);
	}

	/**
	 * Setup the layout with the given width and height
	 *
	 * @param w Total width of this view
	 * @param h Total height of this view
	 */
	private void setupLayout(int w, int h) {

		cellWidth = w;
		startX = 0;
		// With startX at 0, endX equals the width, e.g. w 1080 puts the handles at 0 and 1080.
		endX = cellWidth - startX;
		// e.g. h 100 with a 30px margin gives inner height 40, topY 30, bottomY 70.
		innerHeight = h - (verticalMargin * 2);
		trackHeight = innerHeight;
		topY = verticalMargin;
		bottomY = h - verticalMargin;

		createHandles(0, 0);
		startHandle.setPosition(startX);
		endHandle.setPosition(endX);

		// Handles and paints exist only after the first size change, and dispatchDraw relies on
		// them.
		maskPaint = new Paint();
		maskPaint.setColor(Color.BLACK);
		maskPaint.setAlpha(123);

		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setAlpha(123);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(FeatureGate.dpToPx(2.5f));
	}

	/**
	 * Create the left and right handle components for the overlays
	 *
	 * @param sx Initial position for the left handle
	 * @param tx Initial position for the right handle
	 */
	private void createHandles(float sx, float tx) {

		startHandle = new TrimHandle2(TrimHandleBase.Alignment.LEFT, handleWidth,
			trackHeight, sx, topY);
		startHandle.setEnabled(startEnabled);
		startHandle.updateBounds();
		endHandle = new TrimHandle2(TrimHandleBase.Alignment.RIGHT, handleWidth,
			trackHeight, tx, topY);
		endHandle.setEnabled(endEnabled);
	}

	/**
	 * Handle moving of the trim handles, adjusting the selected trim area
	 *
	 * @param x X last position of the touch event
	 * @return false if a handle was moved, null if not handled
	 */
	private Boolean handleTouchMove(float x) {

		// Uses the same content mapping as ACTION_DOWN; touchStartX then becomes this point, so dx
		// is the delta for this event only.
		float touchEndX = timeline.getCurrentX() + x - getMeasuredWidth() / 2f;
		float dx = touchEndX - touchStartX;
		lastTouchX = x;
		touchStartX = touchEndX;
		trimming = false;
		// The start handle may move only within [0, end handle position).
		if (startHandle.isEnabled() && startHandle.isDragging() && (startHandle.positionAfterMove(dx) >= 0
			&& startHandle.positionAfterMove(dx) < endHandle.getPosition())) {
			moveHandle(startHandle, dx);

			// Auto-scrolls left within 10% of the width from the left edge and right near the
			// right edge, otherwise stops; e.g. width 1000, currentX 2000 gives zones below 1600
			// and above 2400.
			if (startHandle.getPosition() < timeline.getCurrentX() - cellWidth / 2 +
					cellWidth * 0.1f) {
				trimming = true;
				if (timeline.isAutoScrollStopped()) {
					timeline.startAutoScrollLeft();
				}
			} else if (startHandle.getPosition() > timeline.getCurrentX() + cellWidth / 2 -
					cellWidth * 0.1f) {
				trimming = true;
				if (timeline.isAutoScrollStopped()) {
					timeline.startAutoScrollRight();
				}
			} else {
				if (!timeline.isAutoScrollStopped()) {
					timeline.stopAutoScroll();
				}
			}
			return false;
		} else if (endHandle.isEnabled() && endHandle.isDragging() && (endHandle.positionAfterMove(dx) > startHandle.getPosition() &&
			endHandle.positionAfterMove(dx) <= timeline.getMaxX())) {
			moveHandle(endHandle, dx);
			if (endHandle.getPosition() < timeline.getCurrentX() - cellWidth / 2 +
					cellWidth * 0.1f) {
				trimming = true;
				if (timeline.isAutoScrollStopped()) {
					timeline.startAutoScrollLeft();
				}
			} else if (endHandle.getPosition() > timeline.getCurrentX() + cellWidth / 2 -
					cellWidth * 0.1f) {
				trimming = true;
				if (timeline.isAutoScrollStopped()) {
					timeline.startAutoScrollRight();
				}
			} else {
				if (!timeline.isAutoScrollStopped()) {
					timeline.stopAutoScroll();
				}
			}
			return false;
		} else {
			// A drag that would cross a limit stops any auto-scroll, and the event falls through.
			if ((startHandle.isEnabled() && startHandle.isDragging()) || (endHandle.isEnabled() && endHandle.isDragging())) {
				if (!timeline.isAutoScrollStopped()) {
					timeline.stopAutoScroll();
				}
			}
			return null;
		}
	}

	/**
	 * Move the left or right handle by dx value
	 *
	 * @param handleBase TrimHandleBase object to move
	 * @param dx         Delta value to move the handle by
	 */
	private void moveHandle(TrimHandleBase handleBase, float dx) {

		// The listener and the redraw fire only when moveBy reports that the handle moved.
		if (handleBase.moveBy(dx)) {
			if (handleBase.getAlignment() == TrimHandleBase.Alignment.RIGHT) {
				trimListener.onEndTrimMoved(toPercent(endHandle));
			} else {
				trimListener.onStartTrimMoved(toPercent(startHandle));
			}
			invalidate();
		}
	}

	/**
	 * The hitTest result meaning the handle was not hit.
	 */
	final static float HANDLE_INVISIBLE = -1;

	/**
	 * Set whether the handle is active
	 *
	 * @param handle TrimHandleBase object to update
	 * @param active Whether the handle is active
	 */
	private void setHandleActive(TrimHandleBase handle, boolean active) {
		handle.setEnabled(active);
		if (handle.getAlignment() == TrimHandleBase.Alignment.RIGHT) {
			// The flags stay in step so handles recreated in createHandles keep the same enabled
			// state.
			endEnabled = active;
		} else {
			startEnabled = active;
		}
	}

	/**
	 * Draw the overlay mask on both the left and right side of the view
	 * in non-selected region
	 * @param canvas   Canvas to draw on
	 * @param rightPos Width of the timeline
	 */
	private void drawMask(Canvas canvas, float rightPos) {

		// Offset by half the width, as the current position is at the center
		float halfWidth = rightPos / 2;
		// The left mask covers content x 0 to the start handle and the right mask covers the end
		// handle to getMaxX, both shifted into screen space.
		canvas.drawRect(halfWidth - timeline.getCurrentX(), topY, startHandle.getPosition()
			+ halfWidth - timeline.getCurrentX(), bottomY, maskPaint);
		canvas.drawRect(endHandle.getPosition() + halfWidth - timeline.getCurrentX(), topY,
			halfWidth + timeline.getMaxX() - timeline.getCurrentX(), bottomY, maskPaint);
	}

	/**
	 * Convert the position of the given handle to a percentage
	 *
	 * @param handle TrimHandleBase for which to get a percentage value
	 * @return float value
	 */
	private float toPercent(TrimHandleBase handle) {
		// e.g. position 300 with maxX 1200 gives 25; a maxX of 0 gives infinity or NaN.
		return handle.getPosition() * 100 / timeline.getMaxX();
	}


}
