package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of the recorder's encoders: a MediaCodec run on its own thread whose output goes to a
 * {@link Muxer}. The thread drains the codec each time new input is announced; a stop request
 * ends the stream, drains what is left and releases the codec.
 *
 * Waits on the codec are bounded, so a codec that never answers (as under test shadows) still lets
 * the thread end.
 */
public abstract class MediaEncoder implements Runnable {
    private static final String TAG = "MediaEncoder";

    /** Longest wait for one codec buffer, in microseconds. */
    protected static final int TIMEOUT_USEC = 10000;
    /** Empty output polls in a row after which a drain ends: before the end of stream... */
    private static final int MAX_TRY_AGAIN = 5;
    /** ...and after it, while waiting for the codec's last buffer (about a second). */
    private static final int MAX_TRY_AGAIN_EOS = 100;
    /** Input polls for one buffer of samples before the samples are dropped. */
    private static final int MAX_INPUT_TRIES = 100;
    /** Longest wait for the thread to start and for the muxer to start, in ms. */
    private static final long WAIT_MS = 1000;

    protected final Object sync = new Object();
    protected final Muxer muxer;
    protected final Listener listener;
    protected volatile boolean isCapturing;
    protected volatile boolean requestStop;
    protected boolean isEos;
    protected boolean muxerStarted;
    protected int trackIndex;
    protected MediaCodec mediaCodec;
    private int requestDrain;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private long prevOutputPTSUs;
    /** Time spent paused, taken off the presentation times so that a paused clip has no gap. */
    private long pausedUs;
    private long pauseStartUs = -1;

    /**
     * Adds itself to the muxer and starts its thread. Nothing is encoded before {@link #prepare()}
     * and {@link #startRecording()}, which the muxer calls.
     */
    public MediaEncoder(Muxer muxer, Listener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
        synchronized (sync) {
            new Thread(this, getClass().getSimpleName()).start();
            try {
                sync.wait(WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Announces new input. False when the encoder is not taking any, so the caller drops it.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            if (!isCapturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    @Override
    public void run() {
        synchronized (sync) {
            requestStop = false;
            requestDrain = 0;
            sync.notifyAll();
        }
        while (true) {
            boolean stopRequested;
            boolean drainRequested;
            synchronized (sync) {
                stopRequested = requestStop;
                drainRequested = requestDrain > 0;
                if (drainRequested) {
                    requestDrain--;
                }
            }
            if (stopRequested) {
                if (mediaCodec != null) {
                    drain();
                    signalEndOfStream();
                    drain();
                }
                release();
                break;
            }
            if (drainRequested) {
                drain();
            } else {
                synchronized (sync) {
                    try {
                        sync.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        synchronized (sync) {
            requestStop = true;
            isCapturing = false;
        }
    }

    /**
     * Creates, configures and starts the codec, then tells the listener.
     */
    protected abstract void prepare() throws IOException;

    void startRecording() {
        synchronized (sync) {
            isCapturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    /**
     * Asks the thread to end the stream and release; also ends an encoder that never started.
     */
    void stopRecording() {
        synchronized (sync) {
            if (requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    /**
     * Holds the presentation time still until {@link #resume()}.
     */
    void pause() {
        synchronized (sync) {
            if (pauseStartUs < 0) {
                pauseStartUs = System.nanoTime() / 1000;
            }
        }
    }

    void resume() {
        synchronized (sync) {
            if (pauseStartUs >= 0) {
                pausedUs += System.nanoTime() / 1000 - pauseStartUs;
                pauseStartUs = -1;
            }
        }
    }

    /**
     * Releases the codec, tells the listener and lets the muxer know this encoder is done.
     */
    protected void release() {
        isCapturing = false;
        if (listener != null) {
            try {
                listener.onStopped(this);
            } catch (Exception e) {
                Log.e(TAG, "failed onStopped", e);
            }
        }
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                Log.e(TAG, "failed releasing MediaCodec", e);
            }
            mediaCodec = null;
        }
        muxerStarted = false;
        muxer.onEncoderReleased();
    }

    /**
     * Queues an end-of-stream buffer; the video encoder, fed by a Surface, does it its own way.
     */
    protected void signalEndOfStream() {
        encode(null, 0, getPTSUs());
    }

    /**
     * Queues length bytes of buffer, or the end of stream when length is 0.
     */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        if (!isCapturing) {
            return;
        }
        for (int tries = 0; isCapturing && tries < MAX_INPUT_TRIES; tries++) {
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index >= 0) {
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                inputBuffer.clear();
                if (buffer != null) {
                    inputBuffer.put(buffer);
                }
                if (length <= 0) {
                    isEos = true;
                    mediaCodec.queueInputBuffer(index, 0, 0, presentationTimeUs,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaCodec.queueInputBuffer(index, 0, length, presentationTimeUs, 0);
                }
                return;
            }
        }
    }

    /**
     * Moves the codec's output to the muxer. The first output format adds this encoder's track.
     */
    protected void drain() {
        if (mediaCodec == null) {
            return;
        }
        int count = 0;
        while (isCapturing) {
            int status = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (++count > (isEos ? MAX_TRY_AGAIN_EOS : MAX_TRY_AGAIN)) {
                    break;
                }
            } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    Log.w(TAG, "format changed twice");
                    continue;
                }
                trackIndex = muxer.addTrack(mediaCodec.getOutputFormat());
                muxerStarted = true;
                muxer.awaitStart(WAIT_MS);
            } else if (status >= 0) {
                ByteBuffer encoded = mediaCodec.getOutputBuffer(status);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The config data went to the muxer with the output format
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && encoded != null && muxerStarted) {
                    count = 0;
                    bufferInfo.presentationTimeUs = getPTSUs();
                    muxer.writeSampleData(trackIndex, encoded, bufferInfo);
                    prevOutputPTSUs = bufferInfo.presentationTimeUs;
                }
                mediaCodec.releaseOutputBuffer(status, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isCapturing = false;
                    break;
                }
            }
        }
    }

    /**
     * The presentation time now, less the paused time; never before the last one written.
     */
    protected long getPTSUs() {
        long result;
        synchronized (sync) {
            result = System.nanoTime() / 1000 - pausedUs;
        }
        return Math.max(result, prevOutputPTSUs);
    }

    /**
     * Hears when an encoder's codec is ready and when it has stopped.
     */
    public interface Listener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }
}
