package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user zooms with two fingers and pans with one. Zoom 1 shows the whole picture
 * fitted in the view; the zoom stays between the minimum and maximum zoom. The scroll position is
 * the point of the picture at the view's centre, as fractions of its width and height.
 */
public class TouchImageView extends ImageView {

    /**
     * Hears every pan and zoom.
     */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    /**
     * The point of the picture shown at the view's centre, in fractions of its size.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private final PointF last = new PointF();

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor(), centerX, centerY);
                notifyMove();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        setZoom(zoom, centerX, centerY);
    }

    /**
     * Zooms to zoom (kept within the limits) with the picture's point focusX, focusY (fractions of
     * its size) at the view's centre.
     */
    public void setZoom(float zoom, float focusX, float focusY) {
        this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        this.centerX = focusX;
        this.centerY = focusY;
        applyMatrix();
    }

    /**
     * Back to zoom 1 with the picture centred.
     */
    public void resetZoom() {
        setZoom(1f, 0.5f, 0.5f);
    }

    /**
     * Zooms so the picture covers the whole view, centred.
     */
    public void fitToScreen() {
        float fit = fitScale();
        float cover = coverScale();
        setZoom(fit > 0 ? cover / fit : 1f, 0.5f, 0.5f);
    }

    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private float fitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 0f;
        }
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
    }

    private float coverScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 0f;
        }
        return Math.max((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
    }

    /**
     * Scales the picture by the fit scale times the zoom and places its centre point in the middle
     * of the view. The matrix is set again once the view has a size and a picture.
     */
    private void applyMatrix() {
        float fit = fitScale();
        if (fit == 0f) {
            return;
        }
        Drawable drawable = getDrawable();
        float scale = fit * zoom;
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - centerX * imageWidth, getHeight() / 2f - centerY * imageHeight);
        setImageMatrix(matrix);
    }

    /**
     * Moves the centre point by a drag of dx, dy pixels, keeping it on the picture.
     */
    private void panBy(float dx, float dy) {
        float fit = fitScale();
        if (fit == 0f) {
            return;
        }
        Drawable drawable = getDrawable();
        float imageWidth = drawable.getIntrinsicWidth() * fit * zoom;
        float imageHeight = drawable.getIntrinsicHeight() * fit * zoom;
        centerX = Math.max(0f, Math.min(1f, centerX - dx / imageWidth));
        centerY = Math.max(0f, Math.min(1f, centerY - dy / imageHeight));
        applyMatrix();
    }

    private void notifyMove() {
        if (listener != null) {
            listener.onMove();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panBy(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                    notifyMove();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        return true;
    }
}
