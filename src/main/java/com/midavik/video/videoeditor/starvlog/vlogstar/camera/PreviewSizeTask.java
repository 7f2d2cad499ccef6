package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;

/**
 * Receives size information from the camera after opening
 */
class PreviewSizeTask implements Runnable {
    final Camera.Size size;
    final CameraGLView.Config config;
    final CameraGLView view;

    PreviewSizeTask(CameraGLView.Config config, CameraGLView view, Camera.Size size) {
        this.config = config;
        this.view = view;
        this.size = size;
    }

    @Override
    public void run() {
        // Save size information
        view.setPreviewSize(size.width, size.height);
        // The video size follows the camera's preview size.
        view.setVideoSize(size.width, size.height);

        // Send the configured dimensions to the preview listener
        if (view.previewListener != null) {
            // The listener gets the configured size, not the camera-reported size, and the two can
            // differ.
            view.previewListener.onSizeChanged(config.width, config.height);
        }
    }
}
