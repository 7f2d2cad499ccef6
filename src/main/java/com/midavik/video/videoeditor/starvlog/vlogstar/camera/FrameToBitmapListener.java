package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.graphics.Bitmap;

/**
 * Handles receipt of a preview frame, for capture as a Bitmap image
 */
class FrameToBitmapListener implements PreviewFrameListener {
    final CameraGLView.Config config;
    final CameraGLView view;

    FrameToBitmapListener(CameraGLView.Config config, CameraGLView view) {
        this.config = config;
        this.view = view;
    }

    @Override
    public void onFrame(PreviewFrame frame) {
        // Extract a bitmap from the frame
        Bitmap bitmap = frame.toBitmap();
        // With no listener the bitmap is dropped. Delivery is posted to the view so onBitmap runs
        // on the GUI thread.
        if (bitmap != null && view.bitmapListener != null) {
            // Forward it on the GUI thread
            view.post(new BitmapDeliveryTask(this, bitmap));
        }
    }
}
