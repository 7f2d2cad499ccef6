package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the output of its {@link MediaEncoder encoders} into one mp4 file. The encoders add
 * themselves on construction; {@link #prepare()} and {@link #start()} prepare and start them all.
 * The file starts once every encoder has added its track, and is finished once every encoder has
 * been released after {@link #stop(Listener)}. The stop result comes on the main thread.
 */
public class Muxer {
    private static final String TAG = "Muxer";

    private final String outputPath;
    private final MediaMuxer mediaMuxer;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int trackCount;
    private int releasedCount;
    private boolean started;
    private boolean finished;
    /** Whether the file was written; known once finished. */
    private boolean succeeded;
    private boolean stopRequested;
    private Listener stopListener;

    public Muxer(String outputPath) throws IOException {
        this.outputPath = outputPath;
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Clockwise degrees (0, 90, 180 or 270) a player turns the video by; set before the file starts.
     */
    public void setOrientationHint(int degrees) {
        mediaMuxer.setOrientationHint(degrees);
    }

    /**
     * Prepares every encoder. On a failure the encoders are stopped before the error is passed on.
     */
    public void prepare() throws IOException {
        try {
            for (MediaEncoder encoder : encoders) {
                encoder.prepare();
            }
        } catch (IOException | RuntimeException e) {
            for (MediaEncoder encoder : encoders) {
                encoder.stopRecording();
            }
            throw e;
        }
    }

    public void start() {
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    /**
     * Stops every encoder; once they are all released the file is finished and the listener (which
     * may be null) hears the result.
     */
    public void stop(Listener listener) {
        boolean alreadyFinished;
        synchronized (this) {
            stopListener = listener;
            stopRequested = true;
            alreadyFinished = finished;
        }
        if (alreadyFinished) {
            notifyResult();
            return;
        }
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        encoders.add(encoder);
    }

    /**
     * Adds a track for an encoder's output format; the file starts when every encoder has one.
     */
    synchronized int addTrack(MediaFormat format) {
        int track = mediaMuxer.addTrack(format);
        trackCount++;
        if (trackCount == encoders.size()) {
            mediaMuxer.start();
            started = true;
            notifyAll();
        }
        return track;
    }

    /**
     * Waits at most timeoutMs for the file to start, so that early samples are not dropped.
     */
    synchronized void awaitStart(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long left = timeoutMs;
        while (!started && !finished && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            left = end - System.currentTimeMillis();
        }
    }

    /**
     * Writes a sample; samples that come before the file started are dropped.
     */
    synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started && !finished) {
            mediaMuxer.writeSampleData(trackIndex, data, info);
        }
    }

    /**
     * Called by each encoder once released; the last one finishes the file.
     */
    void onEncoderReleased() {
        boolean report;
        synchronized (this) {
            releasedCount++;
            if (releasedCount < encoders.size() || finished) {
                return;
            }
            try {
                if (started) {
                    mediaMuxer.stop();
                    succeeded = true;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "failed stopping muxer", e);
            }
            try {
                mediaMuxer.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "failed releasing muxer", e);
            }
            finished = true;
            notifyAll();
            report = stopRequested;
        }
        if (report) {
            notifyResult();
        }
    }

    private void notifyResult() {
        final Listener listener;
        synchronized (this) {
            listener = stopListener;
            stopListener = null;
        }
        if (listener != null) {
            mainHandler.post(new ResultTask(listener, succeeded ? outputPath : null));
        }
    }

    /**
     * Tells the stop listener the result on the main thread.
     */
    private static class ResultTask implements Runnable {
        private final Listener listener;
        private final String path;

        ResultTask(Listener listener, String path) {
            this.listener = listener;
            this.path = path;
        }

        @Override
        public void run() {
            if (path != null) {
                listener.onFinished(path);
            } else {
                listener.onFailed();
            }
        }
    }

    /**
     * The result of {@link #stop(Listener)}.
     */
    public interface Listener {
        /** The file at outputPath is complete. */
        void onFinished(String outputPath);

        /** No file could be written. */
        void onFailed();
    }
}
