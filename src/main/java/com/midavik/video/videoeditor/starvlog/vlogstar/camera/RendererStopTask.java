/*
 * Runnable that asks the view's renderer to refresh, the same call RendererStartTask makes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Refreshes the camera renderer
 */
class RendererStopTask implements Runnable {

    final CameraGLView view;

    RendererStopTask(CameraGLView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderer.refresh();
    }
}
