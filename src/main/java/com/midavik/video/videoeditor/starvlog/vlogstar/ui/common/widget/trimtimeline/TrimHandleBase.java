package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.graphics.Canvas;

/**
 * A trim handle on a strip: a grip height pixels tall from top, width pixels wide, at a position
 * in the strip's content pixels. The alignment says on which side of the position the grip sits:
 * a LEFT grip lies left of it, a RIGHT grip right of it, a CENTER grip around it, so the grips
 * of a start and an end handle stay outside the range they bound.
 */
public abstract class TrimHandleBase {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    protected final Alignment alignment;
    protected final int width;
    protected final int height;
    protected final int top;
    protected float position;
    private boolean enabled = true;
    private boolean dragging;

    protected TrimHandleBase(Alignment alignment, int width, int height, float position, int top) {
        this.alignment = alignment;
        this.width = width;
        this.height = height;
        this.position = position;
        this.top = top;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    /**
     * Moves the handle by dx pixels; false when dx moves it nowhere.
     */
    public boolean moveBy(float dx) {
        if (dx == 0) {
            return false;
        }
        position += dx;
        return true;
    }

    /**
     * An enabled handle is the one the user works with; it is drawn as such.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * The grip's left edge on screen when the handle's position is at screen x.
     */
    protected float gripLeft(float x) {
        switch (alignment) {
            case LEFT:
                return x - width;
            case RIGHT:
                return x;
            default:
                return x - width / 2f;
        }
    }

    /**
     * Draws the grip with the handle's position at screen x.
     */
    public abstract void draw(Canvas canvas, float x);
}
