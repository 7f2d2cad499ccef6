/*
 * Turns each press into one MediaRecorder session on the opened camera and reports it to the
 * recording listener. startRecording creates the file, unlocks the camera, then configures and
 * starts a new recorder; stopRecording stops it and reports the path; release stops it without
 * reporting. The recorder, its output path and the recording flag are shared by these calls, and
 * releaseRecorder drops the recorder after every stop or failed start.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import java.io.File;
import java.io.IOException;

import unnamed.Logger;
import unnamed.OutputFiles;

/**
 * Records straight from the opened camera with a MediaRecorder, so the clip has the camera's own
 * frames (not the GL preview's) at the camera's preview size. Time lapse takes 2 frames a second,
 * played at 30, without sound. A stop that leaves no valid file reports a null path.
 */
public class SimpleRecorder extends CameraRecorder {
    /**
     * With playback at FRAME_RATE, 60 s of time lapse captures 120 frames, which play back in 4 s.
     */
    private static final double TIME_LAPSE_CAPTURE_RATE = 2.0;
    private static final int FRAME_RATE = 30;

    private MediaRecorder mediaRecorder;
    private String outputPath;

    /**
     * name is the folder the clips are written to.
     */
    public SimpleRecorder(CameraGLView view, String name) {
        super(view, name);
    }

    @Override
    void startRecording(RecordMode mode) {
        File file = OutputFiles.createMediaFile(name, false);
        if (file == null) {
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_insufficient_storage));
            }
            return;
        }
        Camera camera = view.camera;
        // Lets the failure path lock the camera again only when this call unlocked it.
        boolean unlocked = false;
        try {
            if (!view.isCameraOpen()) {
                throw new IllegalStateException("camera is not open");
            }
            boolean timeLapse = mode == RecordMode.TIME_LAPSE;
            Camera.Size size = camera.getParameters().getPreviewSize();
            mediaRecorder = new MediaRecorder();
            // MediaRecorder.setCamera needs the camera unlocked first.
            camera.unlock();
            unlocked = true;
            mediaRecorder.setCamera(camera);
            // Time lapse leaves the audio source and audio encoder unset, so its clip has no sound
            // track.
            if (!timeLapse) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            // The calls keep MediaRecorder's required order: sources, then output format, then
            // encoders and sizes, then prepare and start.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (!timeLapse) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setVideoSize(size.width, size.height);
            mediaRecorder.setVideoFrameRate(FRAME_RATE);
            // About 7.5 bits per pixel of one frame, for example 1280x720 gives 6,912,000 bits per
            // second.
            mediaRecorder.setVideoEncodingBitRate((int) (size.width * 7.5f * size.height));
            if (timeLapse) {
                mediaRecorder.setCaptureRate(TIME_LAPSE_CAPTURE_RATE);
            }
            mediaRecorder.setOrientationHint(view.computeOrientationHint(orientation));
            mediaRecorder.setOutputFile(file.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeded, so a later stop reports a path only for a recorder
            // that ran.
            outputPath = file.getPath();
            recording = true;
            if (listener != null) {
                listener.onStarted();
            }
        } catch (IOException | RuntimeException e) {
            Logger.log(e);
            releaseRecorder();
            if (unlocked) {
                try {
                    camera.lock();
                } catch (RuntimeException ex) {
                    Logger.log(ex);
                }
            }
            if (listener != null) {
                listener.onError(view.getResources().getString(R.string.error_unable_to_save_video));
            }
        }
    }

    @Override
    void stopRecording() {
        // Stays null when nothing was recording, and the listener still hears onStopped with it.
        String path = null;
        if (recording) {
            recording = false;
            path = outputPath;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written: there is no valid file
                Logger.log(e);
                new File(path).delete();
                path = null;
            }
        }
        releaseRecorder();
        if (listener != null) {
            listener.onStopped(path);
        }
    }

    @Override
    void release() {
        // Unlike stopRecording, a failed stop here leaves the file in place and nothing is
        // reported.
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Logger.log(e);
            }
        }
        releaseRecorder();
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
