package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import unnamed.FeatureGate;

/**
 * The playback pointer of the audio wave view: a vertical line between top and bottom at a
 * position in content pixels. Only a draggable pointer is hit by touches.
 */
public class TrimPointer {

    private static final int TOUCH_SLOP_DP = 12;

    private final Paint paint = new Paint();
    private float position;
    private int top;
    private int bottom;
    private boolean visible;
    private boolean draggable;
    private boolean dragging;

    public TrimPointer() {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(FeatureGate.toPx(2));
    }

    public void setVerticalRange(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    /**
     * Moves by dx, kept between min and max.
     */
    public void moveWithin(float dx, float min, float max) {
        position = Math.max(min, Math.min(max, position + dx));
    }

    /**
     * Horizontal distance from a touch at content x, or -1 when it misses or the pointer can't be
     * dragged.
     */
    public float hitDistance(float x, float y) {
        if (!draggable || !visible) {
            return -1;
        }
        float distance = Math.abs(x - position);
        return distance <= FeatureGate.toPx(TOUCH_SLOP_DP) ? distance : -1;
    }

    /**
     * Draws the pointer at view x while it is visible.
     */
    public void draw(Canvas canvas, float x) {
        if (visible) {
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }
}
