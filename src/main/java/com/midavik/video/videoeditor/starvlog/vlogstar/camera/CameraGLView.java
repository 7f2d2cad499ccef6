package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.Logger;
import unnamed.RenderHandler;

/**
 * The camera preview, drawn with GL from the camera's SurfaceTexture. {@link #onResume()} opens the
 * camera (on the main thread) and starts its preview; {@link #onPause()} closes it. The preview
 * listener hears when the preview has started and stopped. While a {@link VideoEncoder} is set,
 * every preview frame is also drawn into it.
 *
 * Without a GL surface (as under test shadows) the camera still opens and the listener still hears
 * of it; only the drawing waits for the surface.
 */
public class CameraGLView extends GLSurfaceView {
    /** Preview size asked of the camera unless another is set: 1280x720. */
    private static final int DEFAULT_PREVIEW_WIDTH = 1280;
    private static final int DEFAULT_PREVIEW_HEIGHT = 720;

    final CameraRenderer renderer;
    Camera camera;
    Camera.CameraInfo cameraInfo;
    boolean previewRunning;
    BitmapListener bitmapListener;
    PreviewCallback previewListener;
    private final PreviewFrameCallback frameCallback = new PreviewFrameCallback();
    private Config config;
    private int cameraId;
    private int previewWidth = DEFAULT_PREVIEW_WIDTH;
    private int previewHeight = DEFAULT_PREVIEW_HEIGHT;

    public CameraGLView(Context context) {
        this(context, null);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
        renderer = new CameraRenderer(this);
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Opens the camera and starts its preview, unless it is open already.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!previewRunning) {
            openCamera();
        }
    }

    /**
     * Closes the camera. The preview listener hears of it once this has returned.
     */
    @Override
    public void onPause() {
        if (previewRunning) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                Logger.error(e);
            }
            new CameraCallbackForwarder(this, null).onPreviewStopped();
            queueEvent(new RendererStopTask(this));
        }
        super.onPause();
        post(new PreviewStopTask(config, this));
    }

    private void openCamera() {
        config = new Config(cameraId, previewWidth, previewHeight);
        Camera openedCamera = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            openedCamera = Camera.open(cameraId);
            Camera.Parameters params = openedCamera.getParameters();
            CameraConfiguration.setContinuousFocus(params, false);
            Camera.Size size = choosePreviewSize(params, config.width, config.height);
            params.setPreviewSize(size.width, size.height);
            params.setRecordingHint(true);
            openedCamera.setParameters(params);
            openedCamera.setDisplayOrientation(getDisplayOrientation(info));
            frameCallback.setResolution(new Resolution(size.width, size.height));
            if (renderer.surfaceTexture != null) {
                openedCamera.setPreviewTexture(renderer.surfaceTexture);
            }
            openedCamera.startPreview();
            new PreviewSizeTask(config, this, size).run();
            new CameraCallbackForwarder(this, previewListener).onPreviewStarted(openedCamera, info);
            queueEvent(new RendererStartTask(this));
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            if (openedCamera != null && !previewRunning) {
                openedCamera.release();
            }
        }
    }

    /**
     * Gives the renderer's new SurfaceTexture to the open camera; runs on the main thread.
     */
    void attachPreviewTexture() {
        if (previewRunning && renderer.surfaceTexture != null) {
            try {
                camera.setPreviewTexture(renderer.surfaceTexture);
            } catch (IOException | RuntimeException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The supported preview size nearest to width x height, or the camera's current one.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters params, int width, int height) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return params.getPreviewSize();
        }
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new SizeDistanceComparator(width, height));
        return sorted.get(0);
    }

    /**
     * Degrees the preview is turned by to show upright on the current display.
     */
    private int getDisplayOrientation(Camera.CameraInfo info) {
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The id of the first camera facing that way, or fallback.
     */
    private static int findCamera(int facing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return fallback;
    }

    /**
     * Selects the camera facing the other way, at the default preview size. It opens at the next
     * {@link #onResume()}.
     */
    public void switchCamera() {
        int facing = isFrontCamera()
                ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraId = findCamera(facing, cameraId);
        previewWidth = DEFAULT_PREVIEW_WIDTH;
        previewHeight = DEFAULT_PREVIEW_HEIGHT;
    }

    /**
     * The preview size asked of the camera when it next opens.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Size of the camera frames, as the camera gives them; the renderer fits them to the view.
     */
    public void setVideoSize(int width, int height) {
        renderer.setVideoSize(width, height);
    }

    /**
     * 1 fits the recorded picture to a square, 0 to the full portrait frame.
     */
    public void setScaleMode(int scaleMode) {
        renderer.setScaleMode(scaleMode);
    }

    public void setCameraPreviewListener(PreviewCallback listener) {
        previewListener = listener;
    }

    /**
     * Has every preview frame drawn into encoder too, or no encoder when null.
     */
    public void setVideoEncoder(VideoEncoder encoder) {
        queueEvent(new EncoderAttachTask(this, encoder));
    }

    /**
     * Hands the next preview frame to listener as a Bitmap, on the main thread.
     */
    public void captureBitmap(BitmapListener listener) {
        if (!previewRunning) {
            return;
        }
        bitmapListener = listener;
        frameCallback.configure(new FrameToBitmapListener(config, this), cameraInfo,
                computeOrientationHint(0));
        camera.setOneShotPreviewCallback(frameCallback);
    }

    public boolean isCameraOpen() {
        return previewRunning;
    }

    public boolean isFrontCamera() {
        return cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Whether the back camera's sensor is mounted upside down (turned 270 degrees).
     */
    public boolean isFlipped() {
        return cameraInfo != null && !isFrontCamera() && cameraInfo.orientation == 270;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Clockwise degrees a camera picture is turned by to be upright when the device is turned
     * orientation degrees (0, 90, 180 or 270). Needs an opened camera.
     */
    public int computeOrientationHint(int orientation) {
        if (isFrontCamera()) {
            return (cameraInfo.orientation - orientation + 360) % 360;
        }
        return (cameraInfo.orientation + orientation) % 360;
    }

    /**
     * The camera and preview size one opening of the camera asked for.
     */
    static class Config {
        final int cameraId;
        final int width;
        final int height;

        Config(int cameraId, int width, int height) {
            this.cameraId = cameraId;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Hears when the camera preview has started (with the opened camera) and stopped, on the main
     * thread.
     */
    public interface PreviewCallback {
        void onPreviewStarted(Camera camera, Camera.CameraInfo info);

        void onPreviewStopped();

        /**
         * The preview size the camera was asked for, once it is configured.
         */
        default void onSizeChanged(int width, int height) {
        }
    }

    /**
     * Draws the camera's texture to the view, and into the video encoder while one is set.
     */
    static class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        /** Portrait shape of a full frame recording: 720x1280. */
        private static final float FULL_FRAME_ASPECT = 720f / 1280f;

        private final CameraGLView view;
        private final float[] stMatrix = new float[16];
        private final float[] mvpMatrix = new float[16];
        private final float[] encoderMvpMatrix = new float[16];
        int textureId = -1;
        VideoEncoder encoder;
        volatile SurfaceTexture surfaceTexture;
        private RenderHandler.TextureDrawer drawer;
        private int viewWidth;
        private int viewHeight;
        private int videoWidth;
        private int videoHeight;
        private int scaleMode;

        CameraRenderer(CameraGLView view) {
            this.view = view;
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.setIdentityM(encoderMvpMatrix, 0);
        }

        synchronized void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
        }

        synchronized void setScaleMode(int scaleMode) {
            this.scaleMode = scaleMode;
            view.queueEvent(new RendererStartTask(view));
        }

        /**
         * Fits the camera frames to the view and to the recorded frame, filling each and cutting
         * off what sticks out.
         */
        synchronized void refresh() {
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.setIdentityM(encoderMvpMatrix, 0);
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            // The camera's landscape frames show turned to portrait
            float contentAspect = (float) Math.min(videoWidth, videoHeight)
                    / Math.max(videoWidth, videoHeight);
            if (viewWidth > 0 && viewHeight > 0) {
                fill(mvpMatrix, contentAspect, (float) viewWidth / viewHeight);
            }
            fill(encoderMvpMatrix, contentAspect, scaleMode == 1 ? 1f : FULL_FRAME_ASPECT);
            view.requestRender();
        }

        private static void fill(float[] matrix, float contentAspect, float targetAspect) {
            if (contentAspect > targetAspect) {
                Matrix.scaleM(matrix, 0, contentAspect / targetAspect, 1f, 1f);
            } else {
                Matrix.scaleM(matrix, 0, 1f, targetAspect / contentAspect, 1f);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            // A new GL context comes after a pause; the old texture went with the old context
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            drawer = new RenderHandler.TextureDrawer();
            textureId = RenderHandler.TextureDrawer.createOesTexture();
            SurfaceTexture texture = new SurfaceTexture(textureId);
            texture.setOnFrameAvailableListener(this);
            surfaceTexture = texture;
            view.post(new TextureReadyTask(view));
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            synchronized (this) {
                viewWidth = width;
                viewHeight = height;
            }
            refresh();
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            SurfaceTexture texture = surfaceTexture;
            if (texture == null) {
                return;
            }
            texture.updateTexImage();
            texture.getTransformMatrix(stMatrix);
            synchronized (this) {
                drawer.draw(textureId, stMatrix, mvpMatrix);
                if (encoder != null) {
                    encoder.drawFrame(stMatrix, encoderMvpMatrix);
                }
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            view.requestRender();
        }
    }

    /**
     * Gives the renderer's SurfaceTexture to the camera on the main thread.
     */
    private static class TextureReadyTask implements Runnable {
        private final CameraGLView view;

        TextureReadyTask(CameraGLView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.attachPreviewTexture();
        }
    }
}
