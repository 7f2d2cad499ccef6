/*
 * Turns microphone sound into an AAC stream for the MediaEncoder pipeline. prepare() resets the
 * encoder's track and end-of-stream state, configures and starts a mono AAC-LC codec, then tells
 * the listener. startRecording() starts one reading thread. It pulls 2048-byte chunks of 16-bit
 * PCM from the camcorder microphone, stamps each with getPTSUs() and passes it to encode(). The
 * thread stops once capturing ends, a stop is requested or end of stream is set, and release()
 * drops it so a later recording starts a fresh one.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the microphone's sound to AAC (44.1 kHz mono, 64 kbps). While recording, a thread reads
 * the microphone with an AudioRecord and feeds the codec.
 */
public class AudioEncoder extends MediaEncoder {
    private static final String TAG = "AudioEncoder";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    /** Bytes read at a time: 1024 mono 16-bit samples, one AAC frame. */
    private static final int SAMPLES_PER_FRAME = 1024 * 2;
    private static final int FRAMES_PER_BUFFER = 25;

    private Thread audioThread;

    public AudioEncoder(Muxer muxer, Listener listener) {
        super(muxer, listener);
    }

    @Override
    protected void prepare() throws IOException {
        // Reset first so a re-prepared encoder begins with no track, no end of stream and no
        // started muxer.
        trackIndex = -1;
        isEos = false;
        muxerStarted = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
        // A failing listener is only logged, so prepare still returns with the codec running.
        if (listener != null) {
            try {
                listener.onPrepared(this);
            } catch (Exception e) {
                Log.e(TAG, "prepare:", e);
            }
        }
    }

    @Override
    void startRecording() {
        super.startRecording();
        // Only one reader thread per recording; release() clears the field so the next recording
        // can start another.
        if (audioThread == null) {
            audioThread = new AudioThread();
            audioThread.start();
        }
    }

    @Override
    protected void release() {
        // Only the reference is dropped; the thread itself ends through its loop condition.
        audioThread = null;
        super.release();
    }

    /**
     * Reads the microphone while the encoder is capturing and hands each read to the codec.
     */
    private class AudioThread extends Thread {

        AudioThread() {
            super("AudioThread");
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // 2048 * 25 = 51200 bytes, about 0.58 s of 44.1 kHz 16-bit mono, unless the device
            // needs a larger minimum.
            int bufferSize = Math.max(SAMPLES_PER_FRAME * FRAMES_PER_BUFFER, minBufferSize);
            AudioRecord audioRecord = null;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // On failure nothing is fed to the codec; finally still releases the AudioRecord.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.e(TAG, "failed to initialize AudioRecord");
                    return;
                }
                ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
                audioRecord.startRecording();
                while (isCapturing && !requestStop && !isEos) {
                    buffer.clear();
                    int readBytes = audioRecord.read(buffer, SAMPLES_PER_FRAME);
                    if (readBytes > 0) {
                        // read() fills the direct buffer without moving its position, so position
                        // then flip make exactly readBytes readable from 0.
                        buffer.position(readBytes);
                        buffer.flip();
                        encode(buffer, readBytes, getPTSUs());
                        frameAvailableSoon();
                    }
                }
                // One more signal after the last read, once the loop has stopped.
                frameAvailableSoon();
            } catch (RuntimeException e) {
                Log.e(TAG, "AudioThread#run", e);
            } finally {
                if (audioRecord != null) {
                    audioRecord.release();
                }
            }
        }
    }
}
