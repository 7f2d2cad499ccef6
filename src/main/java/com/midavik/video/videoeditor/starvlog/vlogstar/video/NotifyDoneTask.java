/*
 * Forwards onDone to the view's listener; VideoRenderer posts it to the view when autoPlay is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class NotifyDoneTask implements Runnable {
    final VideoRenderer renderer;

    NotifyDoneTask(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        this.renderer.view.listener.onDone();
    }
}
