/*
 * Turns each camera preview frame into a PreviewFrame and passes it to the configured listener.
 * setResolution and configure store the size, listener, camera info and rotation. Until both the
 * resolution and the listener are set, frames are dropped with a log line.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;

import unnamed.Logger;

/**
 * Forwards each preview frame from the camera to a PreviewFrameListener
 *
 * @see PreviewFrameListener
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {

    private Resolution resolution;
    private PreviewFrameListener listener;

    private Camera.CameraInfo cameraInfo;
    private int rotation;

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Logger.log("onPreviewFrame");
        // Fields are read into locals once, so the null check and the later use see the same
        // values. The data array is handed to PreviewFrame without copying.
        Resolution resolution = this.resolution;
        PreviewFrameListener local = this.listener;

        if (resolution != null && local != null) {
            int format = camera.getParameters().getPreviewFormat();
            PreviewFrame frame = new PreviewFrame(data, resolution.width, resolution.height,
                    format, rotation, cameraInfo.facing);
            local.onFrame(frame);
        } else {
            Logger.log("Got preview callback, but no handler or resolution available");
        }
    }

    public void configure(PreviewFrameListener listener,
                          Camera.CameraInfo cameraInfo,
                          int rotation) {
        this.listener = listener;
        this.cameraInfo = cameraInfo;
        this.rotation = rotation;
    }
}
