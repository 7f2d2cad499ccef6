/*
 * Calls onStart on the renderer's subtitle callback when run, and does nothing if no callback is
 * set at that moment.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class StartHandlerTask implements Runnable {
    final VideoView view;

    StartHandlerTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.glRenderer.getSubtitleCallback() != null) {
            this.view.glRenderer.getSubtitleCallback().onStart();
        }
    }
}
