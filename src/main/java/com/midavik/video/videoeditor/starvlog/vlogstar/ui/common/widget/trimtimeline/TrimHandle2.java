package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The start or end handle of a trim timeline: a rounded grip with a notch line, white while it
 * is the enabled handle and grey otherwise. The grip is drawn once into a bitmap per state and
 * kept until release.
 */
public class TrimHandle2 extends TrimHandleBase {

    /** Touches up to this many grip widths outside the grip still count as hits. */
    private static final float TOUCH_SLOP_FACTOR = 1.0f;

    private Bitmap enabledGrip;
    private Bitmap disabledGrip;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TrimHandle2(Alignment alignment, int width, int height, float position, int top) {
        super(alignment, width, height, position, top);
    }

    /**
     * Renders the grips for the handle's size; draw does it when they are missing.
     */
    public void updateBounds() {
        release();
        if (width <= 0 || height <= 0) {
            return;
        }
        enabledGrip = renderGrip(Color.WHITE);
        disabledGrip = renderGrip(Color.GRAY);
    }

    private Bitmap renderGrip(int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float radius = width / 3f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(Math.max(1f, width / 6f));
        canvas.drawLine(width / 2f, height / 3f, width / 2f, height * 2 / 3f, paint);
        return bitmap;
    }

    /**
     * Frees the grip bitmaps.
     */
    public void release() {
        if (enabledGrip != null) {
            enabledGrip.recycle();
            enabledGrip = null;
        }
        if (disabledGrip != null) {
            disabledGrip.recycle();
            disabledGrip = null;
        }
    }

    @Override
    public void draw(Canvas canvas, float x) {
        if (enabledGrip == null) {
            updateBounds();
        }
        Bitmap grip = isEnabled() ? enabledGrip : disabledGrip;
        if (grip != null) {
            canvas.drawBitmap(grip, gripLeft(x), top, bitmapPaint);
        }
    }

    /**
     * How far the touch at content x, y is from the grip's middle, or HANDLE_INVISIBLE when it
     * misses the grip (with a grip's width of slop on either side).
     */
    public float hitTest(float x, float y) {
        float left = gripLeft(position) - width * TOUCH_SLOP_FACTOR;
        float right = gripLeft(position) + width + width * TOUCH_SLOP_FACTOR;
        if (x < left || x > right || y < top || y > top + height) {
            return TrimTimelineView.HANDLE_INVISIBLE;
        }
        return Math.abs(x - (gripLeft(position) + width / 2f));
    }

    /**
     * Where moveBy(dx) would put the handle.
     */
    public float positionAfterMove(float dx) {
        return position + dx;
    }
}
