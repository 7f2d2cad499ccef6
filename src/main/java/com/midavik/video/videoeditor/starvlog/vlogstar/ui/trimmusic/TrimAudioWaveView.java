/*
 * Draws an audio waveform as evenly spaced vertical bars under two trim handles and a playback
 * pointer, and lets the user scroll it sideways and drag those marks. Every position is kept in
 * content pixels from 0 to contentWidth and is turned into a screen x as position + paddingLeft -
 * scrollOffset. Positions go to the Listener as fractions of contentWidth. configure must run
 * after the view is measured, and before any touch or draw, because it reads the measured size and
 * creates the handles and pointer. TrimMode decides which handle is enabled and whether scrolling
 * carries a handle with it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimHandle;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimHandleBase;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimPointer;

import unnamed.FeatureGate;

public class TrimAudioWaveView extends View {

    private final int edgePadding = FeatureGate.toPx(10);
    private final int barWidth = FeatureGate.toPx(2);
    private final int barGap = FeatureGate.toPx(2);
    /**
     * Bar i sits at content x = i * barStep, so this step also converts between a sample index and
     * a content position.
     */
    private final int barStep =  barWidth + barGap;  // horizontal distance between neighbouring bars

    /**
     * Each value is multiplied by waveHeight to give a bar's height, so a value of 1 draws a bar
     * of full height.
     */
    private float[] samples;
    private TrimPointer pointer;
    private TrimHandle leftHandle;
    private TrimHandle rightHandle;
    /**
     * lastX gives the step-by-step dx of a drag; pressX and pressScrollOffset anchor the total
     * scroll of a gesture and are reset whenever a handle moves.
     */
    private float lastX;
    private float pressX;
    private float pressScrollOffset;
    /**
     * Content x shown at the left edge of the viewport; clampScrollOffset keeps it between 0 and
     * maxScroll.
     */
    private float scrollOffset;
    private int paddingLeft;
    private int usableRight;
    private int viewportWidth;
    private int contentWidth;
    private int waveHeight;
    private int baseline;

    private TrimMode mode;
    /**
     * onTouchEvent and handleDrag call this without a null check, so setListener must come before
     * the first touch.
     */
    Listener listener;

    private Paint dimPaint;
    private Paint highlightPaint;

    public TrimAudioWaveView(Context context) {
        super(context);
        initPaints();
    }

    public TrimAudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * setSamples runs first because it sets contentWidth, which the handle limits and the starting
     * positions below depend on.
     */
    public void configure(
            float[] samples,
            TrimMode trimMode,
            float leftHandleFraction,
            float rightHandleFraction
    ) {
        setSamples(samples);

        // The handle width also sets the vertical margins: the bars leave handleWidth free at the
        // top and at the bottom.
        final int handleWidth = FeatureGate.toPx(trimMode == TrimMode.CENTER ? 10 : 8);
        final int handleHeight = FeatureGate.toPx(4);
        final int verticalOffset = handleWidth + handleHeight;

        paddingLeft = edgePadding;
        usableRight = getMeasuredWidth() - edgePadding ;
        viewportWidth = usableRight - paddingLeft;
        // waveHeight is the tallest a bar can be; baseline is the y where every bar starts and
        // grows upward.
        waveHeight = getMeasuredHeight() - 2 * handleWidth;
        baseline = getMeasuredHeight() - handleWidth;

        leftHandle = new TrimHandle(
                TrimHandleBase.Alignment.CENTER,
                getResources().getDimensionPixelSize(2131165477),
                baseline, 0,
                verticalOffset
        );
        leftHandle.setLimits(0, contentWidth);
        leftHandle.setEnabled(trimMode == TrimMode.CENTER || trimMode == TrimMode.FROM_START);

        // In CENTER mode this handle is right-aligned and anchored at waveHeight with a smaller
        // offset; in the other modes it is set up like the left handle.
        rightHandle = new TrimHandle(
                trimMode == TrimMode.CENTER ? TrimHandleBase.Alignment.RIGHT : TrimHandleBase.Alignment.CENTER,
                getResources().getDimensionPixelSize(2131165477),
                trimMode == TrimMode.CENTER ? waveHeight : baseline, 0,
                trimMode == TrimMode.CENTER ? handleWidth : verticalOffset
        );
        rightHandle.setLimits(0, contentWidth);
        rightHandle.setEnabled(trimMode == TrimMode.CENTER || trimMode == TrimMode.FROM_END);

        pointer = new TrimPointer();
        pointer.setVerticalRange(handleWidth, baseline);
        pointer.setVisible(true);
        pointer.setDraggable(trimMode == TrimMode.CENTER);

        mode = trimMode;
        // Fractions are turned into content pixels; for example 100 samples with barStep 8 give
        // contentWidth 800, so 0.25 puts the handle at 200.
        leftHandle.setPosition(contentWidth * leftHandleFraction);
        rightHandle.setPosition(contentWidth * rightHandleFraction);

        // CENTER keeps the scroll at 0, while the single-handle modes scroll so that the active
        // handle is in view.
        if (trimMode != TrimMode.CENTER) {
            snapScrollToHandle();
        }
    }

    /**
     * For example, a width of 1000 with an edgePadding of 20 on each side leaves 960, and 960 / 8
     * gives 120 bars.
     */
    public int getSampleCountPerWidth() {
        int usableW = getMeasuredWidth() - edgePadding * 2;
        return usableW / barStep;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (samples == null) return;

        // The first index may fall just left of the viewport; for example, scrollOffset 100 and
        // barStep 8 give index 12 at x 96, which the continue below skips.
        int startIdx = (int) (scrollOffset / barStep);
        for (int i = startIdx
            ; i < samples.length && i * barStep <= scrollOffset + viewportWidth
            ; i++
        ) {
            float x = i * barStep;
            if (x < scrollOffset) continue;

            float h = samples[i] * waveHeight;
            // A bar counts as selected when its x lies between the two handle positions, both ends
            // included.
            Paint p = (x >= leftHandle.getPosition() && x <= rightHandle.getPosition()) ? highlightPaint : dimPaint;
            drawBar(
                    canvas,
                    x + edgePadding - scrollOffset,
                    baseline,
                    baseline - h,
                    p
            );
        }

        if (pointer.getPosition() >= scrollOffset && pointer.getPosition() <= scrollOffset + viewportWidth) {
            pointer.draw(canvas, pointer.getPosition() + paddingLeft - scrollOffset);
        }
        // The handle drawn last sits on top, so in FROM_START the left handle covers the right one
        // where they overlap.
        if (mode == TrimMode.FROM_START) {
            drawRightHandle(canvas);
            drawLeftHandle(canvas);
        }
        else {
            drawLeftHandle(canvas);
            drawRightHandle(canvas);
        }
    }

    private void drawLeftHandle(Canvas canvas) {
        if (leftHandle.getPosition() >= scrollOffset && leftHandle.getPosition() <= scrollOffset + viewportWidth) {
            leftHandle.draw(canvas, leftHandle.getPosition() + paddingLeft - scrollOffset);
        }
    }

    private void drawRightHandle(Canvas canvas) {
        if (rightHandle.getPosition() >= scrollOffset && rightHandle.getPosition() <= scrollOffset + viewportWidth) {
            rightHandle.draw(canvas, rightHandle.getPosition() + paddingLeft - scrollOffset);
        }
    }

    /**
     * Returns the new offset, or -1 when there are no samples or when the offset was already
     * pinned at the boundary that pos goes past. For example, with contentWidth 800 and viewport
     * 600, maxScroll is 200: pos 250 gives 200, and asking for 250 again gives -1. A pos inside
     * the range is always stored and returned, even if it does not change.
     */
    private float clampScrollOffset(float pos) {
        if (!hasSamples()) return -1f;

        // When all the content fits in the viewport, the only allowed offset is 0.
        int maxScroll = contentWidth < viewportWidth ? 0 : contentWidth - viewportWidth;
        if (pos >= 0 && pos < maxScroll) {
            scrollOffset = pos;
        }
        else if (pos < 0) {
            if (scrollOffset == 0) {
                return -1f;
            }
            scrollOffset = 0;
        }
        else {
            if (scrollOffset == maxScroll) {
                return -1f;
            }
            scrollOffset = maxScroll;
        }
        return scrollOffset;
    }

    private void drawBar(Canvas canvas, float left, float top, float bottom, Paint p) {
        canvas.drawLine(left, top, left, bottom, p);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are ignored until configure has created the handles and pointer.
        if (leftHandle == null || rightHandle == null || pointer == null) return false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Converts the touch from view x to content x so it can be compared with handle
                // positions.
                float eventX = scrollOffset + ev.getX() - paddingLeft;
                float leftDistance = leftHandle.hitDistance(eventX, ev.getY());
                float rightDistance = rightHandle.hitDistance(eventX, ev.getY());
                float pointerDistance = pointer.hitDistance(eventX, ev.getY());
                // A hit distance of -1 means a miss; the closest hit wins, and on a tie the left
                // handle beats the right, and both handles beat the pointer.
                if (leftDistance != -1 && (rightDistance == -1 || leftDistance <= rightDistance)) {
                    leftHandle.setDragging(true);
                    leftHandle.setFocused(true);
                    rightHandle.setFocused(false);
                }
                else if (rightDistance != -1 && (leftDistance == -1 || rightDistance <= leftDistance)) {
                    rightHandle.setDragging(true);
                    rightHandle.setFocused(true);
                    leftHandle.setFocused(false);
                }
                else if (
                        pointerDistance != -1
                        && (leftDistance == -1 || pointerDistance <= leftDistance)
                        && (rightDistance == -1 || pointerDistance <= rightDistance)
                ) {
                    pointer.setDragging(true);
                }
                else {
                    pointer.setDragging(true);
                    leftHandle.setFocused(false);
                    rightHandle.setFocused(false);
                    seekToFractionPos(pxToFraction(eventX));
                    listener.onCutPositionChanged(pxToFraction(pointer.getPosition()));
                }
                listener.onTouchDown(ev.getX());
                // The press point and offset anchor the scroll that handleDrag works out on later
                // moves.
                pressX = ev.getX();
                lastX = pressX;
                pressScrollOffset = scrollOffset;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            case MotionEvent.ACTION_MOVE:
                handleDrag(ev);
                return true;
        }
        return true;
    }

    public void setLeftHandlePosX(float x) {
        leftHandle.setPosition(x);
    }
    public void setRightHandlePosX(float x) {
        rightHandle.setPosition(x);
    }
    public void setLeftHandleSelectable(boolean on) {
        leftHandle.setSelectable(on);
    }
    public void setRightHandleSelectable(boolean on) {
        rightHandle.setSelectable(on);
    }
    public boolean hasHandles() {
        return leftHandle != null && rightHandle != null;
    }
    /**
     * Converts the fraction to pixels and tests a move of -dx with previewMove, so the handles
     * themselves do not move. The right handle is considered only when it is enabled and focused.
     */
    public boolean isScrollBlocked(float dfX) {
        float dx = dfX * contentWidth;
        if (leftHandle.isFocused() && leftHandle.previewMove(-dx) > -dx) return true;
        return rightHandle.isEnabled()
                && rightHandle.isFocused()
                && rightHandle.previewMove(-dx) > leftHandle.getTrimEdge();
    }

    /**
     * Tries a move in this order: left handle, right handle, pointer, and otherwise scrolling. The
     * result is true only when a handle or the pointer moved; the scroll path returns false.
     */
    private boolean handleDrag(MotionEvent ev) {
        boolean didMove = false;
        float dx = ev.getX() - lastX;
        lastX = ev.getX();
        if (leftHandle.isEnabled() && leftHandle.isSelectable() && leftHandle.isDragging()) {
            float newPositionLeft = leftHandle.previewMove(dx);
            boolean inViewportLeft = newPositionLeft >= scrollOffset
                    && newPositionLeft <= scrollOffset + viewportWidth;

            // The left handle moves only if it stays before the right handle's trim edge and
            // inside the viewport.
            if (newPositionLeft < rightHandle.getTrimEdge() && inViewportLeft) {
                leftHandle.moveBy(dx);
                listener.onLeftHandleChanged(pxToFraction(leftHandle.getTrimEdge()));
                // Re-anchoring means a later scroll in this gesture starts from the current finger
                // position instead of jumping.
                pressScrollOffset = scrollOffset;
                pressX = ev.getX();
                return true;
            }
            // If the move would leave the viewport, the handle keeps dragging and the code falls
            // through to scroll. If it would only cross the right edge, dragging stops.
            leftHandle.setDragging(!inViewportLeft);
        }
        else if (rightHandle.isEnabled() && rightHandle.isSelectable() && rightHandle.isDragging()) {
            float newPositionRight = rightHandle.previewMove(dx);
            boolean inViewportRight = newPositionRight >= scrollOffset
                    && newPositionRight <= scrollOffset + viewportWidth;
            if (newPositionRight > leftHandle.getTrimEdge() && inViewportRight) {
                rightHandle.moveBy(dx);
                listener.onRightHandleChanged(pxToFraction(rightHandle.getTrimEdge()));
                pressScrollOffset = scrollOffset;
                pressX = ev.getX();
                return true;
            }
            rightHandle.setDragging(!inViewportRight);
        }
        else if (pointer.isDragging() && pointer.isDraggable()) {
            pointer.setVisible(true);
            pointer.moveWithin(dx, 0, contentWidth);
            listener.onCutPositionChanged(pxToFraction(pointer.getPosition()));
            return true;
        }

        // Moving the finger left scrolls the content right; for example, pressScrollOffset 100,
        // pressX 300 and a current x of 260 give 140.
        float newScrollOffset = pressScrollOffset + pressX - ev.getX();
        // In FROM_START the left handle moves with the scroll, so a scroll is allowed only while
        // the shifted handle stays before the right trim edge. FROM_END mirrors this, and CENTER
        // never scrolls here.
        if (((mode == TrimMode.FROM_START && leftHandle.getPosition() + newScrollOffset - scrollOffset < rightHandle.getTrimEdge())
                || (mode == TrimMode.FROM_END && rightHandle.getPosition() + newScrollOffset - scrollOffset > leftHandle.getTrimEdge()))
        ) {
            float prevScrollOffset = scrollOffset;
            // -1 means the scroll was already at a boundary, so the handle stays put and no
            // onTouchMoved is sent.
            if (clampScrollOffset(Math.round(newScrollOffset)) != -1) {
                if (mode == TrimMode.FROM_START) {
                    // The handle moves by the offset change after clamping, so it keeps its screen
                    // position; for example, going from 180 to the 200 limit moves it by 20.
                    leftHandle.setPosition(leftHandle.getPosition() + scrollOffset - prevScrollOffset);
                }
                else {
                    rightHandle.setPosition(rightHandle.getPosition() + scrollOffset - prevScrollOffset);
                }
                listener.onTouchMoved(ev.getX());
            }
        }

        return didMove;
    }

    /**
     * onHandleDragStateChanged gets true when the left handle was dragging. It fires before the
     * flags are cleared, because they are read to decide the argument.
     */
    private void endDrag() {
        if (leftHandle.isDragging() || rightHandle.isDragging()) {
            listener.onHandleDragStateChanged(leftHandle.isDragging());
        }
        leftHandle.setDragging(false);
        rightHandle.setDragging(false);
        pointer.setDragging(false);
    }

    /**
     * Reports and redraws only when moveBy reports a change. The callback is picked by which
     * handle moved.
     */
    private void notifyHandleMoved(TrimHandleBase h, float x) {
        // Comparing by reference decides which callback runs: anything other than rightHandle is
        // reported as the left handle.
        if (h.moveBy(x)) {
            if (h == rightHandle) {
                listener.onRightHandleChanged(pxToFraction(rightHandle.getTrimEdge()));
            }
            else {
                listener.onLeftHandleChanged(pxToFraction(leftHandle.getTrimEdge()));
            }
            invalidate();
        }
    }

    /**
     * In FROM_START the scroll puts the left handle at the viewport's left edge; in FROM_END it
     * puts the right handle at the right edge. A handle inside the first viewport width gives
     * scroll 0, and clampScrollOffset limits the rest. For example, viewport 600, content 2000 and
     * a right handle at 1500 give 900.
     */
    private void snapScrollToHandle() {
        TrimHandle activeHandle = mode == TrimMode.FROM_START ? leftHandle : rightHandle;
        float handlePos = activeHandle.getPosition();
        if (handlePos <= viewportWidth) {
            clampScrollOffset(0);
        }
        else if (handlePos <= contentWidth - viewportWidth) {
            clampScrollOffset(
                    mode == TrimMode.FROM_START ? handlePos : (rightHandle.getPosition() - viewportWidth)
            );
        }
        else {
            clampScrollOffset(
                    mode == TrimMode.FROM_START ? handlePos : (rightHandle.getPosition() - viewportWidth)
            );
        }
    }

    /**
     * Changing samples resets the scroll, since the old offset may not fit the new contentWidth.
     */
    private void setSamples(float[] samples) {
        this.samples = samples;
        scrollOffset = 0;
        contentWidth = samples.length * barStep;
    }

    /**
     * When contentWidth is 0, float division gives NaN or Infinity, not an exception.
     */
    private float pxToFraction(float px) {
        return px / contentWidth;
    }

    public boolean isPointerVisible() {
        return pointer.isVisible();
    }

    public void setPointerVisible(boolean v) {
        // XOR is true only when the requested state differs, so a redraw happens only on a real
        // change.
        if (pointer.isVisible() ^ v) {
            pointer.setVisible(v);
            invalidate();
        }
    }

    /**
     * A value outside 0..1 is ignored. The index is the floor of length * v, so v = 1 gives
     * length, which clampPointer moves back to the last bar.
     */
    public void seekToFraction(double v) {
        if (hasSamples()) {
            if (v < 0 || v > 1) return;
            seekToSample((int) (samples.length * v));
            invalidateCursorArea();
        }
    }

    /**
     * Returns 0 only if the pointer ended up further right than before. It returns -1 when the
     * pointer stays put or moves back, even though the seek still happened, and also when v is out
     * of range or there are no samples.
     */
    public int trySeekToFraction(double v) {
        if (hasSamples()) {
            if (v < 0 || v > 1) return -1;
            float prevLeft = pointer.getPosition();
            seekToSample((int) (samples.length * v));
            if (prevLeft < pointer.getPosition()) {
                invalidateCursorArea();
                return 0;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Snaps the pointer to a bar; an index below 0 goes to the first bar, and one past the end
     * goes to the last bar.
     */
    private float clampPointer(int x) {
        if (x >= 0 && x < samples.length) {
            pointer.setPosition(x * barStep);
        } else if (x < 0) {
            pointer.setPosition(0);
        } else {
            pointer.setPosition((samples.length - 1) * barStep);
        }
        return pointer.getPosition();
    }

    private boolean hasSamples() {
        return samples != null;
    }

    private float seekToSample(int idx) {
        return hasSamples() ? clampPointer(idx) : -1;
    }

    /**
     * Same seek as seekToFraction, but it returns the pointer's content x, or -1, and does not
     * redraw.
     */
    public float seekToFractionPos(double v) {
        if (hasSamples()) {
            if (v < 0 || v > 1) return -1;
            return seekToSample((int) (samples.length * v));
        }
        return -1f;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    /**
     * The cut line is the right handle in FROM_END and the left handle in the other modes.
     */
    public float getCutLinePositionOnTrackInPercents() {
        if (!hasSamples()) return -1;
        return mode == TrimMode.FROM_END
                ? getRightHandlePosInPercents()
                : getLeftHandlePosInPercents();
    }

    private void initPaints() {
        dimPaint = new Paint();
        dimPaint.setStrokeWidth(barWidth);
        dimPaint.setStyle(Paint.Style.STROKE);
        dimPaint.setColor(getResources().getColor(R.dimen._213sdp));

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(barWidth);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(getResources().getColor(R.dimen._165sdp));

        samples = null;
        listener = null;
    }

    /**
     * Redraws only a full-height strip from two bar steps left to one bar step right of the
     * pointer's screen x.
     */
    private void invalidateCursorArea() {
        invalidate(
                (int) (paddingLeft + pointer.getPosition() - scrollOffset - 2 * barStep),
                0,
                (int) (paddingLeft + pointer.getPosition() - scrollOffset + barStep),
                getMeasuredHeight()
        );
    }

    public float getLeftHandlePosInPercents() {
        return leftHandle.getPosition() / contentWidth;
    }

    public float getLeftHandlePosX() {
        return leftHandle.getPosition();
    }

    public float getRightHandlePosInPercents() {
        return rightHandle.getPosition() / contentWidth;
    }

    public float getRightHandlePosX() {
        return rightHandle.getPosition();
    }

    /**
     * Converts the fraction to pixels and moves whichever handle is focused, as long as it stays
     * on its own side of the other handle's trim edge; the left handle is checked first.
     */
    public void pushHandles(float positionChangePercent) {
        float dx = positionChangePercent * contentWidth;
        if (leftHandle != null && leftHandle.isFocused() && leftHandle.previewMove(dx) < rightHandle.getTrimEdge()) {
            notifyHandleMoved(leftHandle, dx);
        }
        else if (rightHandle != null && rightHandle.isEnabled() && rightHandle.isFocused() && rightHandle.previewMove(dx) > leftHandle.getTrimEdge()) {
            notifyHandleMoved(rightHandle, dx);
        }
    }

    /**
     * Tests the same fraction-to-pixels move with previewMove and returns the result without
     * moving anything.
     */
    public boolean canDragHandleBy(float dfX) {
        float dx = dfX * contentWidth;
        return (leftHandle.isFocused()
                && leftHandle.previewMove(dx) < rightHandle.getTrimEdge())
                || (rightHandle.isEnabled()
                && rightHandle.isFocused()
                && rightHandle.previewMove(dx) < contentWidth + dx);
    }

    /**
     * Handle and cut callbacks get fractions of contentWidth; onTouchDown and onTouchMoved get the
     * raw view x.
     */
    public interface Listener {
        void onTouchDown(float x);

        void onTouchMoved(float x);

        void onHandleDragStateChanged(boolean isLeftHandle);

        void onLeftHandleChanged(float pos);

        void onRightHandleChanged(float pos);

        void onCutPositionChanged(float pos);
    }

    /**
     * FROM_START enables only the left handle and FROM_END only the right, and drag-scrolling
     * moves that handle along. CENTER enables both handles, makes the pointer draggable and never
     * scrolls on drag.
     */
    public enum TrimMode {
        FROM_START,
        FROM_END,
        CENTER
    }
}
