package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.hardware.Camera;

/**
 * Records camera open/close state on the view and forwards
 * the events to an optional listener
 */
class CameraCallbackForwarder implements CameraGLView.PreviewCallback {
    final CameraGLView view;
    final CameraGLView.PreviewCallback listener;

    CameraCallbackForwarder(CameraGLView view, CameraGLView.PreviewCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onPreviewStarted(Camera camera, Camera.CameraInfo info) {
        // Save any underlying camera
        view.camera = camera;
        // View state is set before forwarding, so the listener already sees camera, cameraInfo and
        // previewRunning.
        view.cameraInfo = info;
        view.previewRunning = true;

        // Forward callback
        if (listener != null) {
            listener.onPreviewStarted(camera, info);
        }
    }

    @Override
    public void onPreviewStopped() {
        // On close only previewRunning changes. camera and cameraInfo keep their last values.
        view.previewRunning = false;

        // Forward callback
        if (listener != null) {
            listener.onPreviewStopped();
        }
    }
}
