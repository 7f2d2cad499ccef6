package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Notifies the preview listener that the camera preview has stopped
 */
class PreviewStopTask implements Runnable {
    final CameraGLView.Config config;
    final CameraGLView view;

    PreviewStopTask(CameraGLView.Config config, CameraGLView view) {
        this.config = config;
        this.view = view;
    }

    @Override
    public void run() {
        // Without a listener, the preview stopping goes unreported.
        if (view.previewListener != null) {
            view.previewListener.onPreviewStopped();
        }
    }
}
