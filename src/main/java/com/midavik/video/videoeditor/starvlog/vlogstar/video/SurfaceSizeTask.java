/*
 * Carries a new GL surface width and height to the view's listener; VideoRenderer posts it from
 * onSurfaceChanged, so onSizeChanged runs through the view's post queue.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class SurfaceSizeTask implements Runnable {
    final VideoRenderer renderer;
    final int width;
    final int height;

    SurfaceSizeTask(VideoRenderer renderer, int width, int height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        this.renderer.view.listener.onSizeChanged(this.width, this.height);
    }
}
