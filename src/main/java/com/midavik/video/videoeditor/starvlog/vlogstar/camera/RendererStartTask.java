/*
 * Runnable that asks the view's renderer to refresh and does nothing else.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Refreshes the camera renderer
 */
class RendererStartTask implements Runnable {

    final CameraGLView view;

    RendererStartTask(CameraGLView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.refresh();
    }
}
