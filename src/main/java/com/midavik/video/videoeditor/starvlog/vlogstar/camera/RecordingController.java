/*
 * Picks a recorder, sizes it, and sequences start and stop around it. initialize must run first:
 * it builds the muxer recorder, falling back to the simple recorder when construction throws, plus
 * the forwarder and the file saver. Muxer video starts go through a 60 ms delayed task on the
 * handler, and stops issued within 50 ms of a start are deferred the same way. The ready flag is
 * cleared when a start begins. It is set again when the recorder reports a stop or error through
 * ListenerForwarder, or when a pending start is cancelled.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.os.Handler;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import unnamed.Logger;
import unnamed.OutputFiles;

/**
 * Chooses between the underlying {@link CameraRecorder recording implementations}
 *
 * {@link MuxerRecorder} is used by default,
 * falling back to {@link SimpleRecorder} where it can't be created
 */
public class RecordingController {
    private boolean squarePreview = true;
    private CameraRecorder.RecordingListener listener;
    private ListenerForwarder listenerForwarder;
    private String outputPath;
    private int orientation;
    private Handler handler;
    private long recordStartTime;
    private Runnable delayedStart, delayedStop;
    private CameraGLView view;
    CameraRecorder activeRecorder;
    private CameraRecorder simpleRecorder;
    private CameraRecorder muxerRecorder;
    private CameraRecorder encoderRecorder;
    private OutputFiles.FileSaver mFileSaver;
    private volatile boolean ready;
    /**
     * True only between a delayed start being posted and that start either running or being
     * cancelled by stopRecording.
     */
    private boolean startPending;
    RecordMode recordMode;

    {
        // new Handler() binds to the constructing thread's Looper, so the controller must be
        // created on a thread that has one, and the delayed tasks run on that thread.
        handler = new Handler();
        delayedStart = new DelayedStartTask(RecordingController.this);
        delayedStop = new DelayedStopTask(RecordingController.this);
    }

    /**
     * Square previews record at 720x720, others at 720x1280; for MuxerRecorder this also
     * recomputes the bitrate and video format.
     */
    private void applyVideoSize() {
        if (squarePreview) {
            activeRecorder.setVideoSize(720, 720);
        } else {
            activeRecorder.setVideoSize(720, 1280);
        }
    }

    public boolean isRecording() {
        return activeRecorder != null && activeRecorder.isRecording();
    }

    public void setRecordingListener(CameraRecorder.RecordingListener listener) {
        this.listener = listener;
    }

    public void captureBitmap(BitmapListener listener) {
        activeRecorder.captureBitmap(listener);
    }

    public void pauseRecording() {
        activeRecorder.prepareStop();
    }

    /**
     * Requires initialize to have run, because the file saver is used unconditionally; recorders
     * that were never created are skipped.
     */
    public void releaseRecorders(){
        mFileSaver.release();
        if (simpleRecorder != null) {
            simpleRecorder.release();
        }
        if (muxerRecorder != null) {
            muxerRecorder.release();
        }
        if (encoderRecorder != null) {
            encoderRecorder.release();
        }
    }

    public void stopRecording() {
        // If using muxer with video then stop the file saver
        if (isUsingMuxerRecorder() && recordMode == RecordMode.VIDEO) {
            mFileSaver.stop();
        }
        // Make sure the recording is long enough
        handler.removeCallbacks(delayedStart);
        // A stop that arrives before the 60 ms start fires leaves no recording: the pending flag
        // is cleared and ready is restored without touching the recorder.
        if (startPending) {
            startPending = false;
            ready = true;
            return;
        }
        // Elapsed time in ms since beginRecording returned. Example: a stop 20 ms after the start
        // posts delayedStop for 50 ms, so the recorder stops about 70 ms after starting.
        long duration = (System.nanoTime() - recordStartTime) / 1000000L;
        Logger.log("Record time: %d", duration);
        if (duration < 50) {
            handler.postDelayed(delayedStop, 50);
        } else {
            activeRecorder.stopRecording();
        }
    }

    public void useMuxerRecorder() {
        // Lazy-load a muxer recorder
        if (muxerRecorder == null) {
            muxerRecorder = createMuxerRecorder(view);
        }
        activeRecorder = muxerRecorder;
    }

    public void useSimpleRecorder() {
        // Lazy-load a simpler recorder
        if (simpleRecorder == null) {
            simpleRecorder = new SimpleRecorder(view, outputPath);
        }
        activeRecorder = simpleRecorder;
    }

    public void useEncoderRecorder() {
        encoderRecorder = createEncoderRecorder(view);
        activeRecorder = encoderRecorder;
    }

    /**
     * Releases a previous CameraStateController before building a new one. If the constructor
     * throws, the muxer recorder or its simple fallback becomes both the active and the encoder
     * recorder. The CameraStateController-only methods below then do nothing or return false.
     */
    private CameraRecorder createEncoderRecorder(CameraGLView view) {
        if (encoderRecorder != null) {
            if (encoderRecorder instanceof CameraStateController) {
                encoderRecorder.release();
            }
        }
        CameraRecorder recorder;
        try {
            recorder = new CameraStateController(view, outputPath, squarePreview);
        } catch (RuntimeException ignored) {
            Logger.log(ignored);
            useMuxerRecorder();
            recorder = activeRecorder;
        }
        return recorder;
    }

    public boolean isUsingMuxerRecorder() {
        return activeRecorder instanceof MuxerRecorder;
    }

    public boolean isUsingSimpleRecorder() {
        return activeRecorder instanceof SimpleRecorder;
    }

    public void initialize(CameraGLView view, String outputPath) {
        this.view = view;
        this.outputPath = outputPath;

        muxerRecorder = createMuxerRecorder(view);
        activeRecorder = muxerRecorder;
        listenerForwarder = new ListenerForwarder();
        mFileSaver = new OutputFiles.FileSaver();
        ready = true;
    }

    /**
     * Called directly or by DelayedStartTask. The start time is taken after startRecording
     * returns, so the 50 ms minimum in stopRecording counts from that moment.
     */
    void beginRecording(RecordMode mode) {
        startPending = false;
        ready = false;
        applyVideoSize();
        activeRecorder.setListener(listenerForwarder);
        activeRecorder.setOrientation(orientation);
        activeRecorder.startRecording(mode);
        recordStartTime = System.nanoTime();
    }

    /**
     * After a constructor failure, useSimpleRecorder has already made the simple recorder active;
     * it is returned so that the muxer slot holds it too.
     */
    private CameraRecorder createMuxerRecorder(CameraGLView view) {
        CameraRecorder recorder;
        try {
            recorder = new MuxerRecorder(view, outputPath);
        } catch (RuntimeException ignored) {
            // No suitable codec on this system, fall back
            useSimpleRecorder();

            recorder = simpleRecorder;
        }
        return recorder;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSquarePreview(boolean squarePreviewValue) {
        squarePreview = squarePreviewValue;
    }

    public boolean addEncoderListener(CameraStateController.ControllerCallback callback) {
        if (encoderRecorder != null && encoderRecorder instanceof CameraStateController) {
            return ((CameraStateController) encoderRecorder).addEncoderListener(callback);
        }
        return false;
    }

    public void setCallback(CameraStateController.ControllerCallback callback) {
        if (encoderRecorder != null && encoderRecorder instanceof CameraStateController) {
            ((CameraStateController) encoderRecorder).setCallback(callback);
        }
    }

    /**
     * Opens a new Stop-Mo clip when the encoder recorder is a CameraStateController.
     */
    public void resume() {
        if (encoderRecorder != null && encoderRecorder instanceof CameraStateController) {
            encoderRecorder.setListener(listenerForwarder);
            ((CameraStateController) encoderRecorder).resume();
        }
    }

    public boolean removeEncoderListener(CameraStateController.ControllerCallback callback) {
        if (encoderRecorder != null && encoderRecorder instanceof CameraStateController) {
            return ((CameraStateController) encoderRecorder).removeEncoderListener(callback);
        }
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * recordMode is kept for the delayed start and for stopRecording, which stops the file saver
     * under the same muxer-and-video condition.
     */
    public void startRecording(RecordMode mode) {
        // Save the mode for stop
        recordMode = mode;

        // If using muxer with video then start the file saver and delay the recording start
        if (isUsingMuxerRecorder() && recordMode == RecordMode.VIDEO) {
            mFileSaver.start();
            ready = false;
            startPending = true;
            handler.postDelayed(delayedStart, 60);
        } else {
            beginRecording(recordMode);
        }
    }

    /**
     * Forwards CameraRecorder events to the registered listener
     */
    private class ListenerForwarder implements CameraRecorder.RecordingListener {

        @Override
        public void onStarted() {
            if (listener != null) {
                listener.onStarted();
            }
        }

        /**
         * Errors and stops both restore ready so that a new recording can begin; onStarted leaves
         * ready unchanged.
         */
        @Override
        public void onError(String message) {
            ready = true;
            if (listener != null) {
                listener.onError(message);
            }
        }

        @Override
        public void onStopped(String path) {
            ready = true;
            if (listener != null) {
                listener.onStopped(path);
            }
        }
    }
}
