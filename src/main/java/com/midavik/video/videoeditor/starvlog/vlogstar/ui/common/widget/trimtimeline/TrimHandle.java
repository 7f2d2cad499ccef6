package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A trim handle of the audio wave view: a vertical line down to its grip at top, at a position in
 * content pixels that is the trim edge and stays within the limits. Only an enabled, selectable
 * handle is hit by touches; the focused one is drawn highlighted.
 */
public class TrimHandle extends TrimHandleBase {

    private final Paint linePaint = new Paint();
    private final Paint gripPaint = new Paint();

    private float minX;
    private float maxX;
    private boolean selectable = true;
    private boolean focused;

    /**
     * @param alignment where the grip sits against the edge
     * @param width     grip width in px
     * @param top       y of the grip's top
     * @param position  starting position
     * @param height    grip height in px
     */
    public TrimHandle(Alignment alignment, int width, int top, int position, int height) {
        super(alignment, width, height, position, top);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(Math.max(1, width / 4f));
        gripPaint.setStyle(Paint.Style.FILL);
    }

    public void setLimits(float min, float max) {
        minX = min;
        maxX = max;
    }

    public float getTrimEdge() {
        return position;
    }

    /**
     * Where the handle would be after moving by dx, kept within the limits.
     */
    public float previewMove(float dx) {
        return Math.max(minX, Math.min(maxX, position + dx));
    }

    /**
     * Moves by dx within the limits; false when that leaves it where it was.
     */
    @Override
    public boolean moveBy(float dx) {
        float x = previewMove(dx);
        boolean moved = x != position;
        position = x;
        return moved;
    }

    /**
     * Horizontal distance from a touch at content x to the edge, or -1 when the touch misses the
     * grip's width or the handle can't be touched.
     */
    public float hitDistance(float x, float y) {
        if (!isEnabled() || !selectable) {
            return -1;
        }
        float distance = Math.abs(x - position);
        return distance <= width ? distance : -1;
    }

    /**
     * Draws the line and grip of an enabled handle with its edge at screen x.
     */
    @Override
    public void draw(Canvas canvas, float x) {
        if (!isEnabled()) {
            return;
        }
        gripPaint.setColor(focused ? Color.YELLOW : Color.WHITE);
        canvas.drawLine(x, 0, x, top, linePaint);
        float left = gripLeft(x);
        canvas.drawRect(left, top, left + width, top + height, gripPaint);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
