package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.graphics.Bitmap;

/**
 * Delivers a captured bitmap to the view's bitmap listener and then clears that listener
 */
class BitmapDeliveryTask implements Runnable {
    final FrameToBitmapListener listener;
    final Bitmap bitmap;

    BitmapDeliveryTask(FrameToBitmapListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Clearing afterwards makes each capture one-shot, so a new capture needs a new listener
        // set.
        listener.view.bitmapListener.onBitmap(bitmap);
        listener.view.bitmapListener = null;
    }
}
