/*
 * Forwards onReady to the view's listener; VideoRenderer posts it to the view once the GL surface
 * is created.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class NotifyReadyTask implements Runnable {
    final VideoRenderer renderer;

    NotifyReadyTask(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        this.renderer.view.listener.onReady();
    }
}
