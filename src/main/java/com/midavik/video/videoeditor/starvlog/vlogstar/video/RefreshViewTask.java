/*
 * Defers a call to the view's refreshView until this Runnable is executed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class RefreshViewTask implements Runnable {
    final VideoView view;

    RefreshViewTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refreshView();
    }
}
