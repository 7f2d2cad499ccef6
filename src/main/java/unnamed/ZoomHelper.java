package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Zoom and tap-to-focus for one opened camera whose preview fills a view of the given size, shown
 * in portrait. Zoom levels run from 0 (none) to 1 (the camera's most); a pinch on the preview
 * changes it and tells the zoom listener. Camera errors (e.g. a camera closed meanwhile) are logged
 * and ignored.
 */
public class ZoomHelper implements ZoomGestureHandler.ZoomListener {
    /** Half the side of the focus area, in the camera's -1000..1000 coordinates. */
    private static final int FOCUS_AREA_HALF = 100;

    private final Camera camera;
    /** Maps the view's coordinates to the camera's -1000..1000 ones. */
    private final Matrix viewToCamera = new Matrix();
    private final ZoomGestureHandler zoomGesture;
    private final GestureDetector tapDetector;
    private ZoomGestureHandler.ZoomListener zoomListener;

    public ZoomHelper(Context context, Camera camera, int width, int height, int cameraId) {
        this.camera = camera;
        zoomGesture = new ZoomGestureHandler(context, this);
        tapDetector = new GestureDetector(context, new TapListener());

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int displayOrientation = front ? (360 - info.orientation) % 360 : info.orientation;
        Matrix cameraToView = new Matrix();
        cameraToView.setScale(front ? -1f : 1f, 1f);
        cameraToView.postRotate(displayOrientation);
        cameraToView.postScale(width / 2000f, height / 2000f);
        cameraToView.postTranslate(width / 2f, height / 2f);
        cameraToView.invert(viewToCamera);
    }

    /**
     * Hears the zoom level a pinch has set.
     */
    public void setZoomListener(ZoomGestureHandler.ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Zooms the camera to zoomLevel (0..1); a camera without zoom stays as it is.
     */
    public void setZoom(float zoomLevel) {
        zoomGesture.setZoomLevel(zoomLevel);
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                params.setZoom(Math.round(zoomLevel * params.getMaxZoom()));
                camera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }

    /**
     * Feeds a touch on the preview: a pinch zooms, a tap focuses on its point. While recording a
     * tap is left alone, as a focus sweep would show in the clip. True when the touch was used.
     */
    public boolean handleTouch(MotionEvent event, boolean recording) {
        boolean tapped = !recording && tapDetector.onTouchEvent(event);
        if (zoomGesture.onTouchEvent(event) || event.getPointerCount() > 1) {
            return true;
        }
        return tapped;
    }

    @Override
    public void onZoomChanged(float zoomLevel) {
        setZoom(zoomLevel);
        if (zoomListener != null) {
            zoomListener.onZoomChanged(zoomLevel);
        }
    }

    /**
     * Focuses and meters on the area around the view point (x, y), then goes back to continuous
     * focus.
     */
    private void focusAt(float x, float y) {
        RectF area = new RectF(x, y, x, y);
        viewToCamera.mapRect(area);
        Rect focusRect = new Rect(
                clamp((int) area.centerX() - FOCUS_AREA_HALF),
                clamp((int) area.centerY() - FOCUS_AREA_HALF),
                clamp((int) area.centerX() + FOCUS_AREA_HALF),
                clamp((int) area.centerY() + FOCUS_AREA_HALF));
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(focusRect, 1000));
        try {
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(areas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(areas);
            }
            CameraConfiguration.setAutoFocus(params);
            camera.setParameters(params);
            camera.autoFocus(new FocusDoneCallback());
        } catch (RuntimeException e) {
            Logger.error(e);
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Focuses where a single tap lands.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            focusAt(e.getX(), e.getY());
            return true;
        }
    }

    /**
     * Goes back to continuous focus once a tap's focus is done.
     */
    private class FocusDoneCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera focusedCamera) {
            try {
                focusedCamera.cancelAutoFocus();
                Camera.Parameters params = focusedCamera.getParameters();
                CameraConfiguration.setContinuousFocus(params, false);
                focusedCamera.setParameters(params);
            } catch (RuntimeException e) {
                Logger.error(e);
            }
        }
    }
}
