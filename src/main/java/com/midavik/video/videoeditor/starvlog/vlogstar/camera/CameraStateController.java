package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import java.io.File;
import java.io.IOException;

import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.OutputFiles;

/**
 * Records one Stop-Mo clip: while the record button is held the preview goes into the clip, and
 * letting go pauses it, so the clip is made of the held moments, up to 10 s. The clip is opened by
 * {@link #resume()} (from then on the recorder counts as recording) and written through a
 * {@link Muxer} with a {@link VideoEncoder}, without sound. It is closed when the limit is reached
 * or when {@link #addEncoderListener} asks for it; once it is saved the recording listener gets
 * its path, then the {@link ControllerCallback} hears that the clip is at its end and that
 * processing finished. Every event comes on the main thread.
 *
 * The constructor throws if no AVC encoder is available.
 */
public class CameraStateController extends CameraRecorder {
    /** Longest Stop-Mo clip, in ms of video. */
    private static final long LIMIT_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable limitTask = new LimitTask();
    private MediaFormat videoFormat;
    private Muxer muxer;
    private VideoEncoder encoder;
    private ControllerCallback callback;
    private boolean capturing;
    private boolean finishing;
    private boolean hintSet;
    /** Video taken into the clip so far, in ms, and the start of the moment being taken. */
    private long capturedMs;
    private long captureStartMs;

    /**
     * name is the folder the clip is written to; a square clip is 720x720, otherwise 720x1280.
     */
    public CameraStateController(CameraGLView view, String name, boolean squarePreview) {
        super(view, name);
        if (MediaInfo.findCodec("video/avc") == null) {
            throw new RuntimeException("Unable to find an appropriate codec for video/avc");
        }
        setVideoSize(720, squarePreview ? 720 : 1280);
    }

    @Override
    public void setVideoSize(int width, int height) {
        super.setVideoSize(width, height);
        videoFormat = MediaInfo.createVideoFormat(width, height, (int) (width * 7.5f * height), 30, 1);
    }

    /**
     * Opens a new clip when none is open or being saved, so that the next press records into it.
     */
    public void resume() {
        if (muxer != null || finishing) {
            return;
        }
        File file = OutputFiles.createMediaFile(name, false);
        if (file == null) {
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_insufficient_storage));
            }
            return;
        }
        try {
            muxer = new Muxer(file.toString());
            encoder = new VideoEncoder(muxer, null, videoFormat);
            muxer.prepare();
            muxer.start();
            // The clip's time only runs while the button is held
            encoder.pause();
            capturedMs = 0;
            hintSet = false;
            recording = true;
        } catch (IOException | RuntimeException e) {
            Logger.log(e);
            muxer = null;
            encoder = null;
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_unable_to_save_video));
            }
        }
    }

    /**
     * Takes the preview into the clip until {@link #stopRecording()}.
     */
    @Override
    void startRecording(RecordMode mode) {
        if (!recording || finishing) {
            if (listener != null) {
                listener.onError(null);
            }
            return;
        }
        if (capturing) {
            return;
        }
        if (!hintSet) {
            muxer.setOrientationHint(computeOrientationHint());
            hintSet = true;
        }
        capturing = true;
        captureStartMs = SystemClock.elapsedRealtime();
        encoder.resume();
        view.setVideoEncoder(encoder);
        handler.postDelayed(limitTask, LIMIT_MS - capturedMs);
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * The same turn as {@link MuxerRecorder} gives: the GL frames are already upright for a device
     * held in portrait.
     */
    private int computeOrientationHint() {
        int orientationHint = view.computeOrientationHint(orientation);
        boolean requiresFlipping = (view.isFrontCamera()
                && orientationHint != 0 && orientationHint != 180)
                || view.isFlipped();
        int invert = requiresFlipping ? 1 : -1;
        return (orientationHint + invert * 90 + 360) % 360;
    }

    /**
     * Pauses the clip; it stays open for the next press.
     */
    @Override
    void stopRecording() {
        if (!capturing) {
            return;
        }
        handler.removeCallbacks(limitTask);
        capturing = false;
        view.setVideoEncoder(null);
        encoder.pause();
        capturedMs += SystemClock.elapsedRealtime() - captureStartMs;
    }

    /**
     * Sets the callback that hears of the clip's end; null for none.
     */
    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the callback (null for none) and closes the clip so it gets saved. True when there is a
     * clip being saved, which the callback hears of; false when no press has gone into it, as then
     * nothing is saved.
     */
    public boolean addEncoderListener(ControllerCallback callback) {
        this.callback = callback;
        if (finishing) {
            return true;
        }
        stopRecording();
        if (muxer == null || capturedMs == 0) {
            return false;
        }
        finish();
        return true;
    }

    /**
     * Clears the callback if it is this one; returns whether it was.
     */
    public boolean removeEncoderListener(ControllerCallback callback) {
        if (this.callback != null && this.callback == callback) {
            this.callback = null;
            return true;
        }
        return false;
    }

    private void finish() {
        finishing = true;
        recording = false;
        muxer.stop(new ClipSavedListener());
    }

    /**
     * Drops the open clip without reporting it.
     */
    @Override
    void release() {
        handler.removeCallbacks(limitTask);
        if (capturing) {
            capturing = false;
            view.setVideoEncoder(null);
        }
        if (muxer != null && !finishing) {
            muxer.stop(null);
        }
        muxer = null;
        encoder = null;
        callback = null;
        recording = false;
    }

    /**
     * Closes the clip once it holds 10 s of video.
     */
    private class LimitTask implements Runnable {
        @Override
        public void run() {
            stopRecording();
            if (muxer != null && !finishing) {
                finish();
            }
        }
    }

    /**
     * Reports the saved clip, then tells the callback.
     */
    private class ClipSavedListener implements Muxer.Listener {
        @Override
        public void onFinished(String outputPath) {
            finishing = false;
            muxer = null;
            encoder = null;
            if (listener != null) {
                listener.onStopped(outputPath);
            }
            notifyCallback();
        }

        @Override
        public void onFailed() {
            finishing = false;
            muxer = null;
            encoder = null;
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_unable_to_save_video));
            }
            notifyCallback();
        }

        private void notifyCallback() {
            ControllerCallback current = callback;
            if (current != null) {
                current.onLimitReached();
                current.onProcessingFinished();
            }
        }
    }

    /**
     * Hears of the end of a Stop-Mo clip, after it was saved (or failed to be).
     */
    public interface ControllerCallback {
        /** The clip has reached its end: its limit, or a close that was asked for. */
        void onLimitReached();

        /** Saving is over; a new clip can be started. */
        void onProcessingFinished();
    }
}
