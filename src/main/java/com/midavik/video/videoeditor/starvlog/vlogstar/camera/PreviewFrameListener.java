package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Callback for the arrival of new preview frames from the camera
 * Useful if you need raw pixel data from the camera stream
 */
public interface PreviewFrameListener {
    /**
     * Receives one buffered preview frame, which toBitmap() can convert.
     */
    void onFrame(PreviewFrame frame);
}
