package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.MediaFormat;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import java.io.File;

import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.OutputFiles;

/**
 * Records video and audio through a {@link Muxer} with MediaCodec encoders.
 *
 * The constructor throws if no AVC encoder is available.
 */
public class MuxerRecorder extends CameraRecorder {

    private final MediaEncoder.Listener encoderListener;
    Muxer muxer;

    // Configuration values created on construction
    private MediaFormat videoFormat;

    /**
     * name is given to OutputFiles.createMediaFile to build the output file.
     */
    public MuxerRecorder(CameraGLView view, String name) {
        super(view, name);

        // Pass the corresponding Muxer media encoder listener for camera binding
        encoderListener = new EncoderListener(this);

        // Raise an error if no AVC encoder is available
        Object mediaCodec = MediaInfo.findCodec("video/avc");
        if (mediaCodec == null) {
            // RecordingController catches this RuntimeException and falls back to SimpleRecorder.
            throw new RuntimeException("Unable to find an appropriate codec for video/avc");
        }
    }

    private int computeBitrate() {
        // width x height x 7.5: 720x720 gives 3888000 (about 3.71 Mbps), and 720x1280 gives
        // 6912000.
        final int bitrate = (int) (width * 7.5f * height);
        Logger.log(String.format("bitrate=%5.2f[Mbps] (%d)", bitrate / 1024f / 1024f, bitrate));
        return bitrate;
    }

    @Override
    public void release(){
    }

    @Override
    public void stopRecording() {
        Logger.debug("stopRecording: mMuxer=" + muxer);
        // Without a muxer the listener still gets onStopped(null). recording is cleared without
        // waiting for MuxerStopCallback.
        if (muxer != null) {
            muxer.stop(new MuxerStopCallback(this));
        } else if (listener != null) {
            listener.onStopped(null);
        }
        recording = false;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // videoFormat is rebuilt here, so a size must be set before startRecording uses it.
        super.setVideoSize(width, height);
        int bitrate = computeBitrate();
        videoFormat = MediaInfo.createVideoFormat(width, height, bitrate, 30, 1);
    }

    @Override
    public void startRecording(RecordMode mode) {
        // Compute and pass the rotation-compensated hint for mp4's meta data
        int orientationHint = view.computeOrientationHint(orientation);
        Logger.debug("startRecording: mOrientationHint=%d", orientationHint);

        try {
            File file = OutputFiles.createMediaFile(name, false);
            // A null file means no output location. It reports insufficient storage and recording
            // never starts.
            if(file == null) {
                if (listener != null) {
                    listener.onError(view.getResources().getString(R.string.error_insufficient_storage));
                }
                return;
            }
            String outputPath = file.toString();

            // Create the muxer
            muxer = new Muxer(outputPath);

            // Rotate the other way for front cameras held sideways or flipped views
            boolean requiresFlipping = (view.isFrontCamera()
                    && orientationHint != 0 && orientationHint != 180)
                    || view.isFlipped();
            // Hint 90 on a back camera gives 0, a front camera gives 180, and hint 0 on a back
            // camera gives -90.
            int invert = requiresFlipping ? 1 : -1;
            int adjusted = orientationHint + invert * 90;

            // Adding 360 keeps the result non-negative, e.g. -90 becomes 270.
            muxer.setOrientationHint((adjusted + 360) % 360);

            // Create the video encoder referenced by the renderer
            new VideoEncoder(muxer, encoderListener, videoFormat);

            // Create the audio encoder
            new AudioEncoder(muxer, encoderListener);

            // Both audio and video encoder must be prepared before the muxer can start
            muxer.prepare();
            muxer.start();

            // Apply other state
            recording = true;
            if (listener != null) {
                listener.onStarted();
            }
        } catch (Exception ignored) {
            Logger.log(ignored);
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_unable_to_save_video));
            }
        }
    }
}
