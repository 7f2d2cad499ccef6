/*
 * Calls onStop on the renderer's subtitle callback when run; the callback is looked up at run
 * time, so a missing one is skipped.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class StopHandlerTask implements Runnable {
    final VideoView view;

    StopHandlerTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (this.view.glRenderer.getSubtitleCallback() != null) {
            this.view.glRenderer.getSubtitleCallback().onStop();
        }
    }
}
