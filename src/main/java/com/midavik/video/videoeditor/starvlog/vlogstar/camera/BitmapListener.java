package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.graphics.Bitmap;

/**
 * Callback for the arrival of a Bitmap
 * Supplied to {@link CameraGLView#captureBitmap(BitmapListener)}
 */
public interface BitmapListener {
    /**
     * Receives the captured Bitmap. FrameToBitmapListener posts it on the GUI thread.
     */
    void onBitmap(Bitmap bitmap);
}
