package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns a two-finger pinch into a zoom level between 0 (none) and 1 (the camera's most): spreading
 * the fingers to twice their distance adds 1.
 */
public class ZoomGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ScaleGestureDetector detector;
    private final ZoomListener listener;
    private float zoomLevel;

    public ZoomGestureHandler(Context context, ZoomListener listener) {
        this.listener = listener;
        detector = new ScaleGestureDetector(context, this);
    }

    /**
     * The level a pinch starts from, e.g. after the slider moved.
     */
    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Feeds a touch event; true while a pinch is going on.
     */
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return detector.isInProgress();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        zoomLevel = Math.max(0f, Math.min(1f, zoomLevel + detector.getScaleFactor() - 1f));
        listener.onZoomChanged(zoomLevel);
        return true;
    }

    /**
     * Hears the zoom level a pinch has set.
     */
    public interface ZoomListener {
        void onZoomChanged(float zoomLevel);
    }
}
