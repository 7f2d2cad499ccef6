package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

/**
 * A base class for camera recorders
 */
public abstract class CameraRecorder {
    protected final CameraGLView view;
    protected final String name;
    protected RecordingListener listener;
    protected boolean recording;

    /**
     * Read when recording starts. MuxerRecorder turns it into the file's orientation hint.
     */
    protected int orientation;
    protected int width, height; // Video dimensions

    public CameraRecorder(CameraGLView view, String name) {
        this.view = view;
        this.name = name;
    }

    // None of these need to be final, they can be overridden
    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Subclasses may override this to derive encoder settings from the size.
     */
    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isRecording() {
        return recording;
    }

    public void captureBitmap(BitmapListener listener) {
        view.captureBitmap(listener);
    }

    // Subclasses **must** implement these:
    abstract void startRecording(RecordMode mode);

    /**
     * Does nothing by default
     */
    public void prepareStop() {
    }

    /**
     * Releases the recorder's resources
     */
    abstract void release();

    abstract void stopRecording();

    /**
     * Forwards recorder events to a view
     */
    public interface RecordingListener {
        /**
         * onStopped's path is null when no file was written, and onError's message can be null.
         */
        void onStarted();
        void onStopped(String path);
        void onError(String message);
    }
}
